package com.welsadex.healthyhebei.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 推送的自定义消息：医生在问诊中发来了新消息。Handed on as the local broadcast "msg_receive",
 * on which the message lists (MyMessageFragment, MsgFragment) refresh their unread inquiries.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("msg_receive"));
        }
    }
}
