package com.brateRa.shop.modle;

/**
 * Ad item of a zone (TBK_HOME, TBK_SEARCH, USER_CENTER): its image size and the jump target it
 * shares with HotImageUnsetModel.
 */
public class HomeBgModel extends HotImageUnsetModel {
    private int imageWidth;
    private int imageHeight;

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
