// Stand-in for the Getui push SDK: a notification message, read from an Intent's extras
// (the same fields as a pass-through message, plus its title and content).
package com.igexin.sdk.message;

import android.os.Bundle;

public class GTNotificationMessage extends GTTransmitMessage {

    public GTNotificationMessage(Bundle extras) {
        super(extras, null);
    }

    public String getTitle() {
        return extras.getString("title");
    }

    public String getContent() {
        return extras.getString("content");
    }
}
