/*
 * Read-only base of the server answer classes; subclasses add their own fields on top of state and
 * errcMsg.
 */
package com.rennotia.supersdk.model.bean;

/**
 * Common part of every server answer: state "1" is success, otherwise errcMsg tells why.
 */
public class ResultWrapper {
    private String state;
    private String errcMsg;

    public String getState() {
        return state;
    }

    public String getErrcMsg() {
        return errcMsg;
    }
}
