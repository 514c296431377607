/*
 * Handles pushed messages by tag: "ml_a_1" payloads are decoded from JCE with UTF-8 strings into a
 * PushInfo and posted as a default notification, and "bl_notify" asks ChatManager to poll
 * messages. Null entries, untagged entries and other tags are skipped.
 */
package com.tencent.mostlife.push;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.mostlife.chat.ChatManager;
import com.tencent.mostlife.commonbase.protocol.mostlife.PushInfo;
import com.tencent.wns.client.data.PushData;
import com.tencent.wns.client.ipc.PushReceiver;

public class MLPushReceiver extends PushReceiver {

    /**
     * Each decoded push takes the next id from 100000 upward, so notifications don't replace one
     * another; the counter restarts when the process does.
     */
    private static int nextNotifyId = 100000;

    @Override
    public boolean onPushReceived(PushData[] datas) {
        try {
            for (PushData msg : datas) {
                if (msg != null && !TextUtils.isEmpty(msg.getMsgTag())) {
                    final String msgType = msg.getMsgTag();
                    if (msgType.equals("ml_a_1")) {
                        // A decode failure is caught per message, so the rest of the batch is
                        // still handled.
                        try {
                            final JceInputStream jce = new JceInputStream(msg.getData());
                            jce.setServerEncoding("UTF-8");
                            final PushInfo pushInfo = new PushInfo();
                            pushInfo.readFrom(jce);

                            DefaultPushNotification notification = new DefaultPushNotification(1, nextNotifyId++, pushInfo);
                            notification.enqueue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if (msgType.equals("bl_notify")) {
                        ChatManager.getInstance().pollMessages();
                    }   
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned even when processing threw.
        return true;
    }

    @Override
    public void onWnsTimer(String command, boolean isEnabled) {
    }
}
