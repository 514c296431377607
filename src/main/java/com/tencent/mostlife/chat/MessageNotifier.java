/*
 * Turns incoming message batches into a system notification while the chat screen is not in front,
 * and keeps a running unread count. The single instance is created on the first getInstance call,
 * and its constructor registers it with EventCenter for event 1013, so messages are heard only
 * after that call. onMessage raises the count and posts the notification, and clearUnread resets
 * the count and cancels notification 1.
 */
package com.tencent.mostlife.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.R;
import com.tencent.mostlife.activity.MainChatActivity;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.commonbase.protocol.mostlife.PushInfo;
import com.tencent.mostlife.dao.message.Message;
import com.tencent.mostlife.push.DefaultPushNotification;
import com.tencent.base.AppContext;

import java.util.List;

/**
 * 消息推送
 *
 */
public class MessageNotifier implements MessageListener {

    private static LazyValue<MessageNotifier> instance = new LazyValue<MessageNotifier>() {
        @Override
        protected MessageNotifier create() {
            return new MessageNotifier();
        }
    };

    /**
     * Messages notified since the last clearUnread; once this is above zero, every later batch
     * shows the count instead of message text.
     */
    private int unreadCount = 0;

    private MessageNotifier() {
        EventCenter.getInstance().register(1013, this);
    }

    public static MessageNotifier getInstance() {
        return instance.get();
    }

    @Override
    public void onMessage(int eventId, Object param) {
        switch (eventId) {
        case 1013:
            List<Message> messages = (List<Message>) param;
            
            // Notifies when the app is in the background or any activity other than
            // MainChatActivity is on top.
            if (!MyApplication.getInstance().isForeground() ||
                    !MainChatActivity.class.getSimpleName().equals(
                    MyApplication.getInstance().getTopActivityName())) {

                Resources resources = MyApplication.getInstance().getResources();
                String title = resources.getString(R.string.app_name);
                String text;
                // Example: a first single message sets the count to 1 and shows its own text, a
                // second single message makes it 2 and shows "未读消息[2]", and a batch of 3 always
                // adds 3.
                if (messages.size() > 1) {
                    unreadCount += messages.size();
                    text = "未读消息[" + unreadCount + "]";
                } else if (unreadCount > 0) {
                    unreadCount += messages.size();
                    text = "未读消息[" + unreadCount + "]";
                } else {
                    unreadCount = 1;
                    Message msg = messages.get(0);
                    // Only type 0 shows its text; every other type gets a generic line.
                    if (msg.getMsgType().intValue() == 0) {
                        text = msg.text;
                    } else {
                        text = "您有一条新消息";
                    }
                }
                
                PushInfo pushInfo = new PushInfo(title, text, "mostl://msg", null);
                DefaultPushNotification pn = new DefaultPushNotification(2, 1, pushInfo);
                pn.enqueue();
            }
        }
    }
    
    public void clearUnread() {
        // Resetting the count here means the next single message is shown with its own text again.
        unreadCount = 0;
        NotificationManager nm = (NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1);
    }
}
