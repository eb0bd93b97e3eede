// Stand-in for the Alibaba Baichuan trade SDK: a local Taobao sign-in kept in this process
// (there is no account service); showLogin signs in and answers onSuccess.
package com.alibaba.baichuan.trade.biz.login;

import java.util.UUID;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private String openId;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLogin() {
        return openId != null;
    }

    public void showLogin(AlibcLoginCallback callback) {
        String id;
        synchronized (this) {
            if (openId == null) {
                openId = UUID.randomUUID().toString();
            }
            id = openId;
        }
        callback.onSuccess(0, id, "");
    }

    public synchronized String getSession() {
        return "Session{openId=" + openId + "}";
    }
}
