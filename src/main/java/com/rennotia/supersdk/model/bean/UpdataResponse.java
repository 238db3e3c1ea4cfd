/*
 * Read-only view of the forced-update answer. Besides ResultWrapper's state it carries its own
 * updataStatus, plus the release notes, link and checksum.
 */
package com.rennotia.supersdk.model.bean;

/**
 * Answer of the forced-update check: status "1" offers the release at releaseUrl.
 */
public class UpdataResponse extends ResultWrapper {
    private String updataStatus;
    private String releaseVersionReadme;
    private String releaseUrl;
    private String releaseMd5;

    public String getUpdataStatus() {
        return updataStatus;
    }

    public String getReleaseVersionReadme() {
        return releaseVersionReadme;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public String getReleaseMd5() {
        return releaseMd5;
    }
}
