package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * Success reports the settings version and JSON. Failure has only reason and errorCode.
 */
public interface ResultCallback extends Event {
    void onSuccess(int settingVersion, String settingsJson);

    void onFailure(int reason, int errorCode);

}
