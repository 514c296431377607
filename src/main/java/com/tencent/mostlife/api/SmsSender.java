/*
 * Asks the server to send an SMS to a cell number and reports the outcome to each SmsCallback. A
 * reply with ret 0 leads to onSmsSent. Any other ret becomes onError with reason -103, and a
 * failed request passes its own codes through.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.SmsCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.SendSMSRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.SendSMSResponse;

public class SmsSender extends ObservableRequest<SmsCallback> {

    public int sendSms(long cellNumber) {
        SendSMSRequest request = new SendSMSRequest();
        request.cellNumber = cellNumber;
        // Returns the int result of send unchanged.
        return send(request);
    }

    @Override
    protected void onSuccess(int cmd, Request request, final JceStruct response) {
        final SendSMSResponse resp = (SendSMSResponse) response;

        // Example: ret 7 with msg m reaches callbacks as onError(-103, 7, m).
        if (resp.ret == 0) {
            notifyOnMain(new ListenerList.Listener<SmsCallback>() {

                @Override
                public void invoke(SmsCallback callback) {
                    callback.onSmsSent();
                }

            });
        } else {

            notifyOnMain(new ListenerList.Listener<SmsCallback>() {

                @Override
                public void invoke(SmsCallback callback) {
                    // -103: 服务端返回错误码
                    callback.onError(-103, resp.ret, resp.msg);
                }

            });
        }
    }

    @Override
    protected void onFailure(int cmd, final int errorCode, final int subErrorCode, Request request, final JceStruct response) {
        notifyOnMain(new ListenerList.Listener<SmsCallback>() {
            @Override
            public void invoke(SmsCallback callback) {
                // msg is read from the response only when the failure still carried one, and null
                // is passed otherwise.
                callback.onError(errorCode, subErrorCode, response != null ? ((SendSMSResponse) response).msg : null);
            }
        });
    }
}
