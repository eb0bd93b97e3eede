// Stand-in for the Hyphenate (Easemob) customer-service SDK: the client works without init;
// with no customer-service server, register keeps the account's password and signs the user in
// locally, and login signs in unless the account was registered with another password.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    private String currentUser;

    private final Map<String, String> passwords = new HashMap<>();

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
        boolean ok;
        synchronized (this) {
            ok = Objects.equals(passwords.getOrDefault(userName, password), password);
            if (ok) currentUser = userName;
        }
        if (ok) callback.onSuccess();
        else callback.onError(202, "wrong password");
    }

    public void register(String userName, String password, Callback callback) {
        synchronized (this) {
            passwords.putIfAbsent(userName, password);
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
