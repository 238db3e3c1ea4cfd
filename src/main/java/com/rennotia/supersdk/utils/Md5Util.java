package com.rennotia.supersdk.utils;

import com.rennotia.fixpatch.AntilazyLoad;

import java.security.MessageDigest;

public class Md5Util {
    public Md5Util() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes; the signature of every server request.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
