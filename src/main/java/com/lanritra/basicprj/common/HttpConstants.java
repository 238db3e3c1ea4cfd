/*
 * Every URL is BASE_URL plus a path, and each action has a pair: one under dlapi/ and one under
 * api/.
 */
package com.lanritra.basicprj.common;

/**
 * The aggregation server's interfaces. The DL ones serve MERGE_SWITCH 2 to 5 and take a sorted,
 * keyed signature; the others serve the own channel (1).
 */
public class HttpConstants {
    public static final String BASE_URL = "https://api.sdk.example/";

    /**
     * Only the before-login pair is named UPPER and LOWER; the others tell their pair apart by the
     * DL prefix.
     */
    public static final String BEFORE_LOGIN_CHECK_UPPER = BASE_URL + "dlapi/beforeLoginCheck";
    public static final String BEFORE_LOGIN_CHECK_LOWER = BASE_URL + "api/beforeLoginCheck";
    public static final String DLDEEP_LOGIN_URL = BASE_URL + "dlapi/deepLogin";
    public static final String DEEP_LOGIN_URL = BASE_URL + "api/deepLogin";
    public static final String DLDEEP_CREATE_ORDER_URL = BASE_URL + "dlapi/deepCreateOrder";
    public static final String DEEP_CREATE_ORDER_URL = BASE_URL + "api/deepCreateOrder";
    public static final String DLDEEP_SUBMITROLE_URL = BASE_URL + "dlapi/deepSubmitRole";
    public static final String DEEP_SUBMITROLE_URL = BASE_URL + "api/deepSubmitRole";
}
