/*
 * Fetches the user's profile, stores it in the AccountManager singleton, and then tells
 * UserInfoCallback listeners through notifyOnMain. A reply counts as success only if it exists,
 * has ret 0 and carries userInfo. Otherwise listeners get onError with type -103. Transport
 * failures pass the base class's errorType and errorCode, keyed by request id.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.service.callback.UserInfoCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetUserInfoRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetUserInfoResponse;

/**
 * 站点用户信息数据的请求项。
 */
public class UserInfoTask extends ObservableRequest<UserInfoCallback> {
    public int fetch() {
        return send(new GetUserInfoRequest());
    }

    @Override
    protected void onSuccess(final int requestId, Request request, JceStruct data) {
        final GetUserInfoResponse response = (GetUserInfoResponse) data;
        // A ret of 0 with a null userInfo is still an error, reported as (-103, 0). A missing body
        // reports -1 as the code.
        if (response == null || response.ret != 0 || response.userInfo == null) {
            notifyOnMain(new ListenerList.Listener<UserInfoCallback>() {
                @Override
                public void invoke(UserInfoCallback callback) {
                    callback.onError(requestId, -103, response != null ? response.ret : -1);
                }
            });
            return;
        }

        // Storing the profile before notifying means callbacks that read from AccountManager
        // already see the new data.
        AccountManager.getInstance().updateUserInfo(response.userInfo);
        notifyOnMain(new ListenerList.Listener<UserInfoCallback>() {
            @Override
            public void invoke(UserInfoCallback callback) {
                callback.onUserInfo(requestId, response.userInfo);
            }
        });
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyOnMain(new ListenerList.Listener<UserInfoCallback>() {
            @Override
            public void invoke(UserInfoCallback callback) {
                callback.onError(requestId, errorType, errorCode);
            }
        });
    }
}
