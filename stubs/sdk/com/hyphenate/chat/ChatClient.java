// Stand-in for the Hyphenate (Easemob) customer-service SDK: the client works without init;
// with no customer-service server, login and register sign the user in locally and answer
// onSuccess.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: there is no server to connect to. */
    public boolean init(Context context, Options options) {
        return true;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void login(String userName, String password, Callback callback) {
        synchronized (this) {
            currentUser = userName;
        }
        callback.onSuccess();
    }

    public void register(String userName, String password, Callback callback) {
        synchronized (this) {
            currentUser = userName;
        }
        callback.onSuccess();
    }

    public static class Options {
        public Options setConsoleLog(boolean consoleLog) {
            return this;
        }
    }
}
