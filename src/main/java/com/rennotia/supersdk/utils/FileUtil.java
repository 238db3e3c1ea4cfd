/*
 * Single static helper that reports a file's byte length. An empty existing file also gives 0, so
 * 0 alone does not prove the file is absent.
 */
package com.rennotia.supersdk.utils;

import com.rennotia.fixpatch.AntilazyLoad;

import java.io.File;

public class FileUtil {
    public FileUtil() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Size in bytes; 0 for a file that does not exist.
     */
    public static long getFileSizes(File file) {
        return file.exists() ? file.length() : 0;
    }
}
