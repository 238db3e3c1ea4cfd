/*
 * Mutable statics whose defaults (merge channel 1, both logs off) hold until init changes them.
 */
package com.lanritra.basicprj.common;

/**
 * Switches set at init: the merge channel (1 ylwl, 2 yx116, 3 hongxie, 4 xzgame, 5 TMSDK) and the
 * log switches of LogUtil.
 */
public class SwitchConstants {
    public static int MERGE_SWITCH = 1;
    public static boolean LOG_SWITCH = false;
    public static boolean LOG_SDCARD_SWITCH = false;
}
