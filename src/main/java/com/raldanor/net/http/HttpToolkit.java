/*
 * Sends form posts with HttpURLConnection and turns JSON answers into objects by reflection.
 * doPost builds the url-encoded body, requires HTTP 200 and reads the whole body as UTF-8.
 * dataSwitch fills a new instance from a JSON object, using findField to walk up the class chain.
 * Every failure in either method surfaces as a PuddingException, so callers handle one checked
 * type.
 */
package com.raldanor.net.http;

import com.raldanor.net.PuddingException;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Form posts to the servers and the reading of their JSON answers.
 */
public class HttpToolkit {
    /**
     * Used for both the connect and the read timeout, in milliseconds: 15 seconds each.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Posts the pairs as an url-encoded form and returns the answer's body. A null value is sent
     * empty. Any answer but HTTP 200 is an error.
     */
    public static String doPost(String url, List<NameValuePair> params) throws PuddingException {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : params) {
                // The separator goes before every pair but the first, so two pairs give a=1&b=2
                // with no trailing &.
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = pair.getValue() == null ? "" : pair.getValue();
                // Names and values are both encoded; for example, the value a b&c is sent as
                // a+b%26c.
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // Writing the body and closing the stream sends the request; getResponseCode then
            // waits for the status line.
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Only 200 is read, so a redirect or a 204 answer also ends in a PuddingException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new PuddingException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            conn.disconnect();
            return bytes.toString("UTF-8");
        } catch (PuddingException e) {
            throw e;
        } catch (Exception e) {
            // Other failures, such as a bad url, a timeout or an I/O error, are wrapped with the
            // url and the exception's toString, which gives its class and message.
            throw new PuddingException(url + ": " + e);
        }
    }

    /**
     * Reads a JSON object into a new instance of clazz. A Map gets every key; any other class gets
     * the keys that name one of its fields (or its superclasses' fields), converted to the field's
     * type. Other keys are skipped.
     */
    @SuppressWarnings("unchecked")
    public static Object dataSwitch(String json, Class<?> clazz) throws PuddingException {
        try {
            JSONObject object = new JSONObject(json);
            // clazz needs an accessible no-argument constructor; if newInstance fails, the failure
            // is reported through the same catch as bad JSON.
            Object result = clazz.newInstance();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                // For a Map, JSON null is stored as Java null, while nested objects and arrays go
                // in as JSONObject and JSONArray.
                if (result instanceof Map) {
                    ((Map<String, Object>) result).put(key, value == JSONObject.NULL ? null : value);
                    continue;
                }
                Field field = findField(clazz, key);
                // A JSON null leaves the field at its default rather than writing null, which a
                // primitive field could not take.
                if (field == null || value == JSONObject.NULL) {
                    continue;
                }
                Class<?> type = field.getType();
                // getInt converts the way org.json does, so the string "12" fills an int field
                // with 12, while "abc" throws and fails the whole call.
                if (type == int.class || type == Integer.class) {
                    field.set(result, object.getInt(key));
                } else if (type == long.class || type == Long.class) {
                    field.set(result, object.getLong(key));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(result, object.getBoolean(key));
                } else if (type == double.class || type == Double.class) {
                    field.set(result, object.getDouble(key));
                } else if (type == float.class || type == Float.class) {
                    // A float field is read through getDouble and narrowed, so 0.1 arrives as the
                    // nearest float value.
                    field.set(result, (float) object.getDouble(key));
                } else {
                    // Any other field type is given the value's text, so a nested object becomes
                    // its JSON string. A field that cannot hold a String makes set throw.
                    field.set(result, String.valueOf(value));
                }
            }
            return result;
        } catch (Exception e) {
            throw new PuddingException("data not readable as " + clazz.getSimpleName() + ": " + e.getMessage());
        }
    }

    private static Field findField(Class<?> clazz, String name) {
        // The walk starts at clazz and stops before Object, so the nearest declaration wins when a
        // subclass and its superclass share a field name.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are skipped, so a JSON key cannot overwrite class-wide state;
                // setAccessible lets private fields be filled.
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }
}
