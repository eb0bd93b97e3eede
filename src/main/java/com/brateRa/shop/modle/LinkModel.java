/*
 * Bean carrying one link in several forms: an external type code, a plain link, a scheme URL and a
 * tkl value. Each is private and reached through a matching getter and setter.
 */
package com.brateRa.shop.modle;

public class LinkModel {
    /**
     * Stays 0 when never set.
     */
    private int externalType;
    private String link;
    private String schemeUrl;
    private String tkl;

    public int getExternalType() {
        return externalType;
    }

    public void setExternalType(int externalType) {
        this.externalType = externalType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public String getTkl() {
        return tkl;
    }

    public void setTkl(String tkl) {
        this.tkl = tkl;
    }
}
