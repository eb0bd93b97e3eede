/*
 * Generic reply envelope filled by Gson. Only code 200 counts as success, and BaseObserver reads
 * the code to catch 401 before callers see the data.
 */
package com.brateRa.shop.modle;

/**
 * Envelope of every reply: {"code":200,"message":"ok","data":...}.
 */
public class BaseModel<T> {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
