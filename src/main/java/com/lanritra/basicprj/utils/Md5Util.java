package com.lanritra.basicprj.utils;

/**
 * The aggregation layer signs its requests with the SDK's MD5.
 */
public class Md5Util extends com.rennotia.supersdk.utils.Md5Util {
}
