package com.brateRa.shop.modle;

/**
 * A brand or platform of the rebate lists.
 */
public class BrandModel {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
