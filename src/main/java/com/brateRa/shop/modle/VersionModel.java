package com.brateRa.shop.modle;

/**
 * Reply of app/upgrade. displayRule 1: once per version, 2: forced.
 */
public class VersionModel {
    private String version;
    private String content;
    private String url;
    private int displayRule;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getDisplayRule() {
        return displayRule;
    }
}
