/*
 * Wraps a string-keyed map of settings with lookup, insertion and removal, and getString turns any
 * stored value into text.
 */
package com.rennotia.supersdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's settings from assets/yl_game_config.json, with the overrides the game passes to auth.
 */
public class SDKConfigData {
    private Map<String, Object> configs = new HashMap<String, Object>();

    /**
     * Keeps the given map itself, so later put and remove calls also change the caller's map.
     */
    public void setConfigs(Map<String, Object> configs) {
        this.configs = configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * The value as text (numbers and booleans of the JSON file too), or null when absent.
     */
    public String getString(String key) {
        Object value = configs.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public void put(String key, Object value) {
        configs.put(key, value);
    }

    public void remove(String key) {
        configs.remove(key);
    }
}
