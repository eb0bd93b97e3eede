/*
 * Gson holder for a one-key login success reply, giving its numeric status and cid.
 */
package com.brateRa.shop.modle;

/**
 * One-key login result: {"status":200,"cid":"..."}.
 */
public class LoginSuccessModel {
    private int status;
    private String cid;

    public int getStatus() {
        return status;
    }

    public String getCid() {
        return cid;
    }
}
