/*
 * Declares the version string of this aggregation layer's SDK integration.
 */
package com.lanritra.quickchannel;

/**
 * 各聚合层的版本信息定义文件
 * */
public class VersionConstants {

    public static final String SDK_VERSION = "1.3";
}
