/*
 * Sends a chat message to the server and turns the reply into a numeric result for every
 * registered MessageCallback. sendMessage wraps the ChatMsg and type in a SendMsgRequest and puts
 * the caller's extra object in the Request. onSuccess and onFailure read it back as request.extra,
 * so callers can match each result to its send.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.MessageCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.ChatMsg;
import com.tencent.mostlife.commonbase.protocol.mostlife.SendMsgRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.SendMsgResponse;

//发送消息发送类
public class MessageSender extends ObservableRequest<MessageCallback> {

    /**
     * type and chatMsg go straight into the SendMsgRequest constructor, and the int returned is
     * whatever sendRequest gives back.
     */
    public int sendMessage(int type, ChatMsg chatMsg, Object extra) {
        SendMsgRequest request = new SendMsgRequest(chatMsg, type);
        return sendRequest(new Request(request, extra));
    }

    @Override
    protected void onSuccess(final int cmd, final Request request, final JceStruct response) {
        // result tells the outcome: 0 means ret was 0, and -2 means the server ret was
        // nonzero, with ret and msg passed on. -1 means the response was not a SendMsgResponse,
        // and -3 comes from onFailure.
        if (response != null && response instanceof SendMsgResponse) {
            // Example: a SendMsgResponse with ret 5 reaches callbacks as (cmd, -2, 5, msg, extra),
            // and ret 0 gives (cmd, 0, 0, null, extra).
            if (((SendMsgResponse) response).ret != 0) {
                notifyOnMain(new ListenerList.Listener<MessageCallback>() {
                    @Override
                    public void invoke(MessageCallback callback) {
                        // -2: 服务端返回错误码
                        callback.onMessageResult(cmd, -2, ((SendMsgResponse) response).ret,
                                ((SendMsgResponse) response).msg, request.extra);

                    }
                });
            } else {
                notifyOnMain(new ListenerList.Listener<MessageCallback>() {
                    @Override
                    public void invoke(MessageCallback callback) {

                        callback.onMessageResult(cmd, 0, 0,
                                null, request.extra);
                    }
                });
            }
        } else {
            // A null response also ends up here, because instanceof is false for null.
            notifyOnMain(new ListenerList.Listener<MessageCallback>() {
                @Override
                public void invoke(MessageCallback callback) {
                    // -1: 没有有效的回包
                    callback.onMessageResult(cmd, -1, 0,
                            null, request.extra);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int cmd, final int errorCode, final int reason, final Request request, JceStruct response) {
        // Only the errorCode parameter is passed on as the callback's errorCode, and reason is not
        // forwarded.
        notifyOnMain(new ListenerList.Listener<MessageCallback>() {
            @Override
            public void invoke(MessageCallback callback) {
                // -3: 请求失败
                callback.onMessageResult(cmd, -3, errorCode,
                        null, request.extra);
            }
        });
    }
}
