package com.brateRa.shop.modle;

/**
 * Reply of the login calls, kept by UserCache and handed to H5 pages as JSON.
 */
public class LoginInfoModel {
    private String token;
    private String mobileNumber;
    private String userId;
    private String nickName;
    private String image;
    /** 客服账号的密码，由服务端为每个用户生成 */
    private String kefuPassword;

    public String getToken() {
        return token;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getImage() {
        return image;
    }

    public String getKefuPassword() {
        return kefuPassword;
    }
}
