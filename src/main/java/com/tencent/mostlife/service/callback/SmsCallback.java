/*
 * SmsSender calls onSmsSent when ret is 0 and onError for any other outcome.
 */
package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

//发送短信的接口回调
public interface SmsCallback extends Event {

    void onSmsSent();

    void onError(int reason, int errorCode, String msg);

}
