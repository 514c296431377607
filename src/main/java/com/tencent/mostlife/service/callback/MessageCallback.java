package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

//发送消息的接口回调
public interface MessageCallback extends Event {

    /**
     * MessageSender sets errorCode1 to 0, -1, -2 or -3. errorCode2 holds the server ret or the
     * request error code.
     */
    void onMessageResult(int cmdId, int errorCode1, int errorCode2, String msg, Object extra);
}
