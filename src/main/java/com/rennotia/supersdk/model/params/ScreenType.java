/*
 * Holds only SCREEN_LAND, the value 1; no other screen values are named here.
 */
package com.rennotia.supersdk.model.params;

/**
 * Values of the ScreenType setting.
 */
public class ScreenType {
    public static final int SCREEN_LAND = 1;
}
