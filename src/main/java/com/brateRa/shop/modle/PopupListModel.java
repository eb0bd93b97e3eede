/*
 * Gson holder for one activity popup: its id, its display rule, an image with its size, and the
 * jump target in forward.
 */
package com.brateRa.shop.modle;

/**
 * An activity popup of popup/list. displayRule "1": once a day, else once ever.
 */
public class PopupListModel {
    private String popupId;
    /**
     * Kept as a string; under the rule above, a missing (null) value falls under once ever.
     */
    private String displayRule;
    private String image;
    private int imageWidth;
    private int imageHeight;
    private HotImageUnsetModel forward;

    public String getPopupId() {
        return popupId;
    }

    public String getDisplayRule() {
        return displayRule;
    }

    public String getImage() {
        return image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public HotImageUnsetModel getForward() {
        return forward;
    }
}
