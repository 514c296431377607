/*
 * Checks an SMS captcha for a cell number with the server and reports the result to each
 * VerifyCallback. verifySms fills a VerifySMSRequest with the number and captcha and sends it.
 * onSuccess reads the ret code of the reply, and onFailure forwards the request error codes.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.VerifyCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.VerifySMSRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.VerifySMSResponse;

public class SmsVerifier extends ObservableRequest<VerifyCallback> {

    public int verifySms(long cellNumber, String captcha) {
        VerifySMSRequest request = new VerifySMSRequest();
        request.cellNumber = cellNumber;
        request.captcha = captcha;
        // Returns the int result of send unchanged. The captcha string is set on the request as
        // given, with no check here.
        return send(request);
    }

    @Override
    protected void onSuccess(int cmd, Request request, final JceStruct response) {
        final VerifySMSResponse resp = (VerifySMSResponse) response;

        // ret 0 leads to onVerifySuccess, which carries no data. Any other ret becomes
        // onError(-103, ret, msg).
        if (resp.ret == 0) {
            notifyOnMain(new ListenerList.Listener<VerifyCallback>() {

                @Override
                public void invoke(VerifyCallback callback) {
                    callback.onVerifySuccess();
                }
            });
        } else {

            notifyOnMain(new ListenerList.Listener<VerifyCallback>() {

                @Override
                public void invoke(VerifyCallback callback) {
                    // -103: 服务端返回错误码
                    callback.onError(-103, resp.ret, resp.msg);
                }
            });
        }
    }

    @Override
    protected void onFailure(int cmd, final int errorCode, final int subErrorCode, Request request, final JceStruct response) {
        notifyOnMain(new ListenerList.Listener<VerifyCallback>() {

            @Override
            public void invoke(VerifyCallback callback) {
                // errorCode and subErrorCode pass through unchanged. msg is read from the response
                // only when one came back, and is null otherwise.
                callback.onError(errorCode, subErrorCode,
                        response != null ? ((VerifySMSResponse) response).msg : null);
            }
        });
    }

}
