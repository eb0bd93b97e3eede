/*
 * Mutable holder pairing a display id and display url with an integer external type. The
 * constructor sets all three, and each has a plain getter and setter with no checks, so nulls and
 * any integer are kept as given.
 */
package com.brateRa.shop.network.params;

public class ChainParams {


    private String displayId;
    private String displayUrl;
    private int externalType;

    public ChainParams(String displayId, String displayUrl, int externalType) {
        this.displayId = displayId;
        this.displayUrl = displayUrl;
        this.externalType = externalType;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public int getExternalType() {
        return externalType;
    }

    public void setExternalType(int externalType) {
        this.externalType = externalType;
    }
}
