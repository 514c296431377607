/*
 * Reports a quick input-to-call reply as the whole QuickInputToCallResponse, or a failure as
 * reason, errorCode and msg.
 */
package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.QuickInputToCallResponse;

public interface QuickCallCallback extends Event {

    void onQuickCall(QuickInputToCallResponse response);

    void onError(int reason, int errorCode, String msg);

}
