/*
 * Forwards a caller-built ModifyUserInfoRequest unchanged and reports the outcome, keyed by
 * request id, to ActionCallback listeners through notifyOnMain. A reply with ret 0 becomes
 * onSuccess(requestId). A missing reply or a nonzero ret becomes onResult with type -103.
 * Transport failures become onResult with the base class's error type and code.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.ActionCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.ModifyUserInfoRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.ModifyUserInfoResponse;

/**
 * 修改用户信息的请求项。
 */
public class ModifyUserInfoTask extends ObservableRequest<ActionCallback> {
    public int fetch(ModifyUserInfoRequest request){
        return send(request);
    }

    @Override
    protected void onSuccess(final int requestId, Request request, JceStruct data) {
        final ModifyUserInfoResponse response = (ModifyUserInfoResponse) data;
        // A null body counts as a failure, not a success.
        if(response != null && response.ret == 0){
            notifyOnMain(new ListenerList.Listener<ActionCallback>() {
                @Override
                public void invoke(ActionCallback callback) {
                    callback.onSuccess(requestId);
                }
            });
        }else{
            notifyOnMain(new ListenerList.Listener<ActionCallback>() {
                @Override
                public void invoke(ActionCallback callback) {
                    // Without a body the code falls back to -1 and a null message, for example
                    // onResult(id, -103, -1, null).
                    callback.onResult(requestId, -103, response != null ? response.ret : -1, response != null ? response.msg : null);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, final JceStruct data) {
        notifyOnMain(new ListenerList.Listener<ActionCallback>() {
            @Override
            public void invoke(ActionCallback callback) {
                // A failed call may still carry a body with a message, so msg is read when
                // present. The cast runs inside the listener, at dispatch time.
                ModifyUserInfoResponse response = (ModifyUserInfoResponse) data;
                callback.onResult(requestId, errorType, errorCode, response != null ? response.msg : null);
            }
        });
    }
}
