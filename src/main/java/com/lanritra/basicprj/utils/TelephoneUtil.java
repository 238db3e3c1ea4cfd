/*
 * Passes the Honeycomb version check straight through to the SDK's Utils and adds nothing of its
 * own.
 */
package com.lanritra.basicprj.utils;

import com.rennotia.supersdk.utils.Utils;

public class TelephoneUtil {
    public static boolean hasHoneycomb() {
        return Utils.hasHoneycomb();
    }
}
