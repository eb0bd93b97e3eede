/*
 * Gson holder for a one-key login failure, exposing only its error code string.
 */
package com.brateRa.shop.modle;

/**
 * One-key login failure: {"errorCode":"-20203", ...}.
 */
public class LoginErrorModel {
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
