/*
 * Pulls a batch of messages for a user and reports every outcome through the single onMessageList
 * method of MessageListCallback listeners, using notifyListeners rather than notifyOnMain. On ret
 * 0, MessageSyncHelper.toMessages converts the raw reply messages before dispatch, and needRequery
 * is passed along. The second argument tells outcomes apart: 0 for success, -1 for a missing or
 * wrongly typed body, -2 for a server rejection with ret and msg, and -3 for a transport failure.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.MessageListCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.ReceiveMsgRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.ReceiveMsgResponse;
import com.tencent.mostlife.chat.MessageSyncHelper;

import java.util.List;

/**
 * 请求用户消息列表的请求项。
 */
public class ReceiveMsgTask extends ObservableRequest<MessageListCallback>{

    /**
     * 调用收消息接口。
     */
    public int receiveMsg(String uid, long localVersionId, boolean refresh, int count){
        // refresh is encoded as 1 or 0, and the third constructor argument is 0 on every call.
        return send(new ReceiveMsgRequest(uid, localVersionId, 0, refresh ? 1 : 0, count));
    }

    @Override
    protected void onSuccess(final int requestId, Request request, final JceStruct data) {
        if(data != null && data instanceof ReceiveMsgResponse) {
            if(((ReceiveMsgResponse) data).ret != 0){
                notifyListeners(new ListenerList.Listener<MessageListCallback>() {
                    @Override
                    public void invoke(MessageListCallback callback) {
                        callback.onMessageList(requestId, -2, ((ReceiveMsgResponse) data).ret, ((ReceiveMsgResponse) data).msg, null, 0);
                    }
                });
            }else{
                // The conversion runs once, before dispatch, so every listener receives the same
                // list instance.
                final List list = MessageSyncHelper.toMessages(((ReceiveMsgResponse) data).msgs);
                notifyListeners(new ListenerList.Listener<MessageListCallback>() {
                    @Override
                    public void invoke(MessageListCallback callback) {
                        // On success the code and message slots are 0 and null, and needRequery is
                        // forwarded unchanged.
                        callback.onMessageList(requestId, 0, 0, null, list, ((ReceiveMsgResponse) data).needRequery);
                    }
                });
            }
        }else{
            notifyListeners(new ListenerList.Listener<MessageListCallback>(){
                @Override
                public void invoke(MessageListCallback messageListCallback) {
                    messageListCallback.onMessageList(requestId, -1, 0, null, null, 0);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyListeners(new ListenerList.Listener<MessageListCallback>() {
            @Override
            public void invoke(MessageListCallback callback) {
                // errorType goes in the code slot and errorCode is folded into the message text;
                // for example, errorCode 5 becomes "busicode:5".
                callback.onMessageList(requestId, -3, errorType, "busicode:" + errorCode, null, 0);
            }
        });
    }
}
