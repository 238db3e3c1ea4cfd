/*
 * Holds the base SDK version constant, which SdkUpdateChecker passes first among the version
 * values to DialogManager2's hot-update check.
 */
package com.rennotia.supersdk.constants;

import com.rennotia.fixpatch.AntilazyLoad;

public class YLVersionConstants {
	public final static String SDK_VERSION="3.5";//原sdk版本号，参数用;

    public YLVersionConstants() {
        //永不执行，仅引用AntilazyLoad类
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
