// Stand-in for the Hyphenate (Easemob) customer-service UI kit: builds the Intent of the
// stand-in chat screen with its title and service IM number.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;

public class IntentBuilder {

    private final Context context;
    private String titleName;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        return new Intent(context, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_TITLE, titleName)
                .putExtra(ChatActivity.EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
    }
}
