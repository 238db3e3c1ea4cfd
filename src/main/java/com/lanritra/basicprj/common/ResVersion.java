/*
 * Exposes one compile-time constant, which the compiler inlines into every class that reads it.
 */
package com.lanritra.basicprj.common;

public class ResVersion {
    /**
     * 聚合sdk版本号
     */
    public static final double JAR_VERSION = 2.4;
}
