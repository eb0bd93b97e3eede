/*
 * Bean holding what is needed to open a link: plain, auth and scheme URLs, a url type code, a
 * tkAuth flag and a link. Each is reached through a getter and setter.
 */
package com.brateRa.shop.modle;

public class TkLinkOpenAppModel {
    private String url;
    private String authUrl;
    private String schemeUrl;
    /**
     * urlType stays 0 and tkAuth stays false when never set.
     */
    private int urlType;
    private boolean tkAuth;
    private String link;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    /**
     * The boolean getter uses the is prefix, so bean tools map it to the property tkAuth.
     */
    public boolean isTkAuth() {
        return tkAuth;
    }

    public void setTkAuth(boolean tkAuth) {
        this.tkAuth = tkAuth;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
