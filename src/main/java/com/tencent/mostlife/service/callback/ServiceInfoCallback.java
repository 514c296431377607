/*
 * Hands listeners a ServiceInfo on success, while failures give only reason and errorCode with no
 * message text.
 */
package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;
import com.tencent.mostlife.commonbase.protocol.mostlife.ServiceInfo;

public interface ServiceInfoCallback extends Event {
    void onServiceInfo(ServiceInfo info);

    void onError(int reason, int errorCode);
}
