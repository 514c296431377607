/*
 * Fetches operator-defined settings as a JSON string along with its version and reports to
 * ResultCallback listeners through notifyListeners. fetch sends the client's current setting
 * version with platformType fixed at 1. On ret 0, onSuccess passes the server's settingVersion and
 * settingsJsonString. Server rejections and transport failures both end in onFailure with only a
 * type and a code.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.ResultCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetSettingsRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetSettingsResponse;

/**
 * 取ML运营的设置信息的请求项。
 */
public class SettingsTask extends ObservableRequest<ResultCallback> {
    /**
     * 请求设置信息。
     * @param settingVersion 客户端当前设置的版本。
     */
    public int fetch(int settingVersion){
        GetSettingsRequest req = new GetSettingsRequest();
        req.clientSettingVersion = settingVersion;
        // Every request sent here carries platformType 1.
        req.platformType = 1;
        return send(req);
    }

    @Override
    protected void onSuccess(final int requestId, Request request, JceStruct data) {
        final GetSettingsResponse response = (GetSettingsResponse) data;
        if(response.ret == 0) {
            notifyListeners(new ListenerList.Listener<ResultCallback>() {
                @Override
                public void invoke(ResultCallback callback) {
                    // The returned settingVersion is the value that matches the settingVersion
                    // parameter of a later fetch.
                    callback.onSuccess(response.settingVersion, response.settingsJsonString);
                }
            });
        }else{
            notifyListeners(new ListenerList.Listener<ResultCallback>() {
                @Override
                public void invoke(ResultCallback callback) {
                    // Server errors use -103 as the type with ret as the code. Dispatch goes
                    // through notifyListeners rather than notifyOnMain.
                    callback.onFailure(-103, response.ret);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyListeners(new ListenerList.Listener<ResultCallback>() {
            @Override
            public void invoke(ResultCallback callback) {
                // errorType and errorCode come straight from the base class; no message is
                // available on this path.
                callback.onFailure(errorType, errorCode);
            }
        });
    }
}
