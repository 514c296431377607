/*
 * SmsVerifier calls onVerifySuccess for ret 0 and onError, with msg, in every other case.
 */
package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

//验证短信验证码的接口回调
public interface VerifyCallback extends Event {

    void onVerifySuccess();

    void onError(int reason, int errorCode, String msg);

}
