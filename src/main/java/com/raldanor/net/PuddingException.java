/*
 * Checked exception that HttpToolkit throws for a failed post or for an answer it cannot turn into
 * the requested class.
 */
package com.raldanor.net;

/**
 * A request that did not give a usable answer.
 */
public class PuddingException extends Exception {
    public PuddingException(String msg) {
        super(msg);
    }
}
