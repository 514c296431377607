package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;

/**
 * uin is an int here. Errors go to onError2, which takes three int codes.
 */
public interface UserInfoCallback extends Event {

    void onUserInfo(int uin, UserInfo mUserInfo);

    void onError2(int reason, int errorCode, int subErrorCode);


}
