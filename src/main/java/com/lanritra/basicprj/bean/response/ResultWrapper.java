package com.lanritra.basicprj.bean.response;

/**
 * The aggregation server's answers share the SDK's result wrapper: state "1" is success.
 */
public class ResultWrapper extends com.rennotia.supersdk.model.bean.ResultWrapper {
}
