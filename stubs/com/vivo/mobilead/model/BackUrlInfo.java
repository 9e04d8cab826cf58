package com.vivo.mobilead.model;

/**
 * Stand-in for the ad SDK's back link: where the user returns after an ad.
 */
public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
