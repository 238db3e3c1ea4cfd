/*
 * Pins the integrated SDK version as a compile-time string constant.
 */
package com.lanritra.quickchannel;

/**
 * 固化当前接入的SDK版本信息
 * */
public class FixVersionConstants {
    public static final String SDK_VERSION = "1.3";
}
