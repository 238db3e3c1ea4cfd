/*
 * Mutable statics that stay unset until initSdk runs: the strings start null, FULL_SCREEN and
 * SWITCH_FUNCTION false, and SCREEN_TYPE 0.
 */
package com.lanritra.basicprj.common;

/**
 * The values MainSDK.initSdk stores for the requests to the aggregation server.
 */
public class YDContants {
    public static String PID;
    public static String PKEY;
    public static boolean FULL_SCREEN;
    public static int SCREEN_TYPE;
    public static boolean SWITCH_FUNCTION;
    public static String PACKAGE_NAME;
    public static String DEEP_CHANNEL;
    public static String INTRODUCTION;
    public static String SOURCEID;
    public static String OTHER;
}
