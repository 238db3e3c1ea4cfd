/*
 * Read-only view of the hot-fix answer that adds patch fields to ResultWrapper's state and
 * message; all fields are set from outside the class.
 */
package com.rennotia.supersdk.model.bean;

/**
 * Answer of the hot-fix check: a state other than "0" offers the patch zip at downloadUrl.
 */
public class HotUpdataResponse extends ResultWrapper {
    private String updataState;
    private String superver;
    private String sdkver;
    private String downloadUrl;
    private String md5;
    /**
     * A plain int flag, so it reads 0 when nothing has set it.
     */
    private int mandatoryUpdate;

    public String getUpdataState() {
        return updataState;
    }

    public String getSuperver() {
        return superver;
    }

    public String getSdkver() {
        return sdkver;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public int getMandatoryUpdate() {
        return mandatoryUpdate;
    }
}
