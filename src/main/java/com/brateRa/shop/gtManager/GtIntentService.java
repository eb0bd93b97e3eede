/*
 * Receives callbacks from the push SDK's background service and turns pass-through messages into a
 * launch of MainActivity. The SDK calls each override on its own, and no override reads or writes
 * any field other than TAG. Every callback except onReceiveMessageData only writes what it
 * receives to the log. For a pass-through message, a feedback receipt is sent first. The payload
 * bytes are then turned into a string and handed to MainActivity under the extra key push_data.
 */
package com.brateRa.shop.gtManager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.brateRa.shop.ui.activity.main.MainActivity;

/**
 * 继承 GTIntentService 接收来自个推的消息
 * onReceiveMessageData 处理透傳消息 onReceiveClientId 接收 cid onReceiveOnlineState cid
 * 离線上線通知 onReceiveCommandResult 各种事件处理回执
 */

public class GtIntentService extends GTIntentService {
    /**
     * Log tag shared by every callback in this class.
     */
    private static final String TAG = "GtIntentService";
    private static String clickedMessageId;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * The client id is only logged, at error level. This class does not store it or send it
     * anywhere.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // Tells the push service, using this message's task and message ids and the fixed action
        // code 90001, that the message arrived. The boolean result is only logged and does not
        // stop the launch below.
        boolean feedbackSent = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (feedbackSent ? "success" : "failed"));
        Log.d(TAG, "onReceiveMessageData -> appid = " + appid
                + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid
                + "\npkg = " + pkg
                + "\ncid = " + cid);
        // A null payload logs an error and starts no activity. Any non-null payload, even an empty
        // one, goes on to launch MainActivity.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // Decodes with the platform default charset, so the text is only read correctly if the
            // sender used the same encoding.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("push_data", data);
            // NEW_TASK is needed because the launch comes from the application rather than an
            // activity; without it Android rejects the call. CLEAR_TOP removes any activities
            // stacked above an existing MainActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplication().startActivity(intent);
        }
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage + "cmdMessage.getAction:" + cmdMessage.getAction());
    }

    /**
     * Logs every field of the arrived notification; nothing is forwarded from here.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageArrived -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }

    /**
     * A click is only logged and, unlike pass-through data, does not start MainActivity.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageClicked -> "
                + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle()
                + "\ncontent = " + msg.getContent());
    }


}
