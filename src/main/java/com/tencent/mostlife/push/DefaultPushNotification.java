/*
 * Push notification that uses the notification_card_default layout for its custom view and keeps
 * the base class's empty onPrepareViews.
 */
package com.tencent.mostlife.push;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.PushInfo;

public class DefaultPushNotification extends BasePushNotification {
    
    public DefaultPushNotification(int type, int notifyId, PushInfo pushInfo) {
        super(type, notifyId, pushInfo);
    }

    @Override
    protected int getLayoutId() {
      return R.layout.notification_card_default;
    }
}
