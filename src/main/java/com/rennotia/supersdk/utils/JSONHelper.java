/*
 * Both readers report every failure as JSONException. parseCollection splits an array and hands
 * each element's text to parseObject, which delegates to HttpToolkit.dataSwitch.
 */
package com.rennotia.supersdk.utils;

import com.raldanor.net.PuddingException;
import com.raldanor.net.http.HttpToolkit;
import com.rennotia.fixpatch.AntilazyLoad;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;

/**
 * Reads the SDK's JSON files: an object into a class (HttpToolkit.dataSwitch's rules), an array
 * into a collection of such objects.
 */
public class JSONHelper {
    public JSONHelper() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
        try {
            // Wraps the library's PuddingException in a JSONException that keeps only its message,
            // so callers handle a single exception type.
            return (T) HttpToolkit.dataSwitch(json, clazz);
        } catch (PuddingException e) {
            throw new JSONException(e.getMessage());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Collection<T> parseCollection(String json, Class<? extends Collection> collectionClass,
                                                    Class<T> clazz) throws JSONException {
        JSONArray array = new JSONArray(json);
        Collection<T> collection;
        try {
            // The collection class needs a public no-argument constructor, such as ArrayList;
            // passing an interface like List fails here as a JSONException.
            collection = collectionClass.newInstance();
        } catch (Exception e) {
            throw new JSONException(e.getMessage());
        }
        for (int i = 0; i < array.length(); i++) {
            // Every element must be an object, because a number or string in the array makes
            // getJSONObject throw. Each element is turned back into text since parseObject takes a
            // string.
            collection.add(parseObject(array.getJSONObject(i).toString(), clazz));
        }
        return collection;
    }
}
