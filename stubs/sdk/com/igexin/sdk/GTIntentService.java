// Stand-in for the Getui push SDK: the service that hands push events to the app's subclass.
// There is no push server: an Intent started at the declared service carries the event in its
// extras (EXTRA_TYPE picks the callback, "message" by default), and onHandleIntent calls the
// matching callback on the worker thread. Message extras: appid, taskid, messageid, pkg, clientid,
// payload (String or byte[]); notifications add title and content; "cmd" takes action (int),
// "online" online (boolean), "pid" pid (int).
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public static final String EXTRA_TYPE = "type";

    public GTIntentService() {
        super("GTIntentService");
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        String type = extras.getString(EXTRA_TYPE, "message");
        String clientId = extras.getString("clientid");
        switch (type) {
            case "pid":
                onReceiveServicePid(this, extras.getInt("pid"));
                break;
            case "clientid":
                onReceiveClientId(this, clientId);
                break;
            case "online":
                onReceiveOnlineState(this, extras.getBoolean("online"));
                break;
            case "cmd":
                onReceiveCommandResult(this, new GTCmdMessage(extras.getInt("action"), clientId));
                break;
            case "notification_arrived":
                onNotificationMessageArrived(this, new GTNotificationMessage(extras));
                break;
            case "notification_clicked":
                onNotificationMessageClicked(this, new GTNotificationMessage(extras));
                break;
            default:
                Object payload = extras.get("payload");
                onReceiveMessageData(this, new GTTransmitMessage(extras,
                        payload instanceof String ? ((String) payload).getBytes() : (byte[]) payload));
        }
    }
}
