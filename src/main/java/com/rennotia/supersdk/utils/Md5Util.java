/*
 * Computes MD5 digests of text or of a whole file and renders both through one hex routine, so the
 * same bytes give the same 32-character lower-case string either way.
 */
package com.rennotia.supersdk.utils;

import com.rennotia.fixpatch.AntilazyLoad;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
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
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so the checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex MD5 of the file's bytes; the checksum the server gives for each download.
     */
    public static String MD5(File file) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks so a large file is never held in memory whole; the loop ends at
            // -1, the end of the stream.
            while ((len = in.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return hex(md5.digest());
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking maps each byte to 0..255, so -1 becomes 255 and is written "ff"; %02x pads
            // 10 to "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
