package com.brateRa.shop.modle;

import java.io.Serializable;

/**
 * Ad item of a zone (TBK_HOME, TBK_SEARCH, USER_CENTER) with its jump target.
 */
public class HomeBgModel implements Serializable {
    private String image;
    private int imageWidth;
    private int imageHeight;
    private int type;
    private String displayId;
    private String displayUrl;
    private int externalType;
    private String title;

    public String getImage() {
        return image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getType() {
        return type;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public int getExternalType() {
        return externalType;
    }

    public String getTitle() {
        return title;
    }
}
