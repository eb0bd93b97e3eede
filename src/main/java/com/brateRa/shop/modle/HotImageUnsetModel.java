package com.brateRa.shop.modle;

import java.io.Serializable;

/**
 * An image with its size and jump target (see ActivityJumpUtil); also the push payload.
 * Serializable for HomeBgModel, which travels as an Intent extra.
 */
public class HotImageUnsetModel implements Serializable {
    private String image;
    private int width;
    private int height;
    private int type;
    private String displayId;
    private String displayUrl;
    private int externalType;
    private String title;

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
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
