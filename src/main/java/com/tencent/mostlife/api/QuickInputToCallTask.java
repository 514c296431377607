/*
 * Sends a quick-call request between two numbers, given as from and to, and reports to
 * QuickCallCallback listeners through notifyOnMain. When ret is 0 the whole
 * QuickInputToCallResponse is handed over. Otherwise onError receives -103 with ret and msg.
 * Transport failures pass the base class's errorType and errorCode with a null message.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.QuickCallCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.QuickInputToCallRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.QuickInputToCallResponse;

/**
 * 一键通服务请求项。
 */
public class QuickInputToCallTask extends ObservableRequest<QuickCallCallback>{

    public int quickCall(String from, String to) {
        // The two strings go to the request constructor in the same order they arrive.
        return send(new QuickInputToCallRequest(from, to));
    }

    @Override
    protected void onSuccess(final int requestId, Request request, JceStruct data) {
        final QuickInputToCallResponse response = (QuickInputToCallResponse) data;
        if(response.ret == 0){
            notifyOnMain(new ListenerList.Listener<QuickCallCallback>() {
                @Override
                public void invoke(QuickCallCallback callback) {
                    // Listeners read the reply fields themselves from the whole response.
                    callback.onQuickCall(response);
                }
            });
        }else{
            notifyOnMain(new ListenerList.Listener<QuickCallCallback>() {
                @Override
                public void invoke(QuickCallCallback callback) {
                    callback.onError(-103, response.ret, response.msg);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyOnMain(new ListenerList.Listener<QuickCallCallback>() {
            @Override
            public void invoke(QuickCallCallback callback) {
                callback.onError(errorType, errorCode, null);
            }
        });
    }
}
