// Stand-in for the Getui push SDK: a pass-through message, read from an Intent's extras.
package com.igexin.sdk.message;

import android.os.Bundle;

public class GTTransmitMessage {

    protected final Bundle extras;
    private final byte[] payload;

    public GTTransmitMessage(Bundle extras, byte[] payload) {
        this.extras = extras;
        this.payload = payload;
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

    public byte[] getPayload() {
        return payload;
    }

    public String getPkgName() {
        return extras.getString("pkg");
    }

    public String getClientId() {
        return extras.getString("clientid");
    }
}
