// Stand-in for the Getui push SDK: a notification message, read from an Intent's extras.
package com.igexin.sdk.message;

import android.os.Bundle;

public class GTNotificationMessage {

    private final Bundle extras;

    public GTNotificationMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getAppid() {
        return extras.getString("appid");
    }

    public String getTaskId() {
        return extras.getString("taskid");
    }

    public String getMessageId() {
        return extras.getString("messageid");
    }

    public String getPkgName() {
        return extras.getString("pkg");
    }

    public String getClientId() {
        return extras.getString("clientid");
    }

    public String getTitle() {
        return extras.getString("title");
    }

    public String getContent() {
        return extras.getString("content");
    }
}
