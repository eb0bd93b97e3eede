// Stand-in for the Getui push SDK: reports message receipts; with no push server to report to,
// sendFeedbackMessage only logs and answers false.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.i("PushManager", "feedback not sent (no push server): task " + taskId + ", message " + messageId + ", action " + actionId);
        return false;
    }
}
