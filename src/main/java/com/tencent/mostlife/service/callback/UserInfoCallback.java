package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;

/**
 * Both methods get the request id first. Errors also carry errorType and errorCode.
 */
public interface UserInfoCallback extends Event {

    void onUserInfo(int requestId, UserInfo userInfo);

    void onError(int requestId, int errorType, int errorCode);


}
