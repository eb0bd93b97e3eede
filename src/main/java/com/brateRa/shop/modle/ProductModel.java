/*
 * Gson holder for one product as shown in search, recommendations, matching and the hot modules;
 * it only exposes values and derives nothing.
 */
package com.brateRa.shop.modle;

/**
 * A product of search, "guess you like", match and the hot modules. Money is sent as strings.
 */
public class ProductModel {
    /**
     * The id is a string, so ids are compared as text.
     */
    private String productId;
    private String productName;
    private String image;
    private int externalType;
    private String externalTypeDesc;
    private String externalTextIcon;
    /**
     * The four amounts are strings as sent, so any arithmetic or comparison needs parsing first,
     * and a missing amount is null.
     */
    private String couponAmount;
    private String rebateAmount;
    private String couponPrice;
    private String underlinePrice;
    private String shopName;
    private String volume;
    /**
     * Gson matches this field by name, so the JSON key is isMatched; an absent key means false.
     */
    private boolean isMatched;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImage() {
        return image;
    }

    public int getExternalType() {
        return externalType;
    }

    public String getExternalTypeDesc() {
        return externalTypeDesc;
    }

    public String getExternalTextIcon() {
        return externalTextIcon;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getUnderlinePrice() {
        return underlinePrice;
    }

    public String getShopName() {
        return shopName;
    }

    public String getVolume() {
        return volume;
    }

    public boolean isMatched() {
        return isMatched;
    }
}
