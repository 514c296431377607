package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

//发送消息的接口回调
public interface MessageCallback extends Event {

    /**
     * MessageSender sets result to 0, -1, -2 or -3. errorCode holds the server ret or the
     * request error code.
     */
    void onMessageResult(int cmdId, int result, int errorCode, String msg, Object extra);
}
