package com.tencent.mostlife.service.callback;

import com.tencent.mostlife.commonbase.observer.listener.Event;

/**
 * 上报LBS信息的回调
 */
public interface LocationCallback extends Event {
}
