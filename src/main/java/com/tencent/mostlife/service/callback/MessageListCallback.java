/*
 * Receives a message-list result made of a command id, result and ret codes, a msg, the Message
 * list and a needRequery value.
 */
package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.dao.message.Message;

import java.util.List;

public interface MessageListCallback extends Event {

    void onMessageList(int cmdId, int result, int ret, String msg, List<Message> messageList, int needRequery);
}
