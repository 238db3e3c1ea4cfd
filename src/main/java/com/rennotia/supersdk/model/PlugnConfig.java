/*
 * Read-only pair of a numeric component type and a class name; nothing in the class sets either
 * field.
 */
package com.rennotia.supersdk.model;

/**
 * One entry of assets/yl_plugin_config.json: a component type and the class that serves it.
 */
public class PlugnConfig {
    private int type;
    private String plugnName;

    public int getType() {
        return type;
    }

    public String getPlugnName() {
        return plugnName;
    }
}
