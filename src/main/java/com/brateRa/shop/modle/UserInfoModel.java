/*
 * Gson holder for user info, exposing the mobile number and image string.
 */
package com.brateRa.shop.modle;

public class UserInfoModel {
    private String mobileNumber;
    private String image;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getImage() {
        return image;
    }
}
