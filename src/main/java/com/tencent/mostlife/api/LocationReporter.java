/*
 * Reports the device location to the server and limits how often a new location is requested. One
 * instance is handed out by getInstance, and its constructor subscribes it to EventCenter events
 * 1008 and 1009. A 1008 event holding a successful LocationEvent is turned into a
 * ReportUserLocationInfoRequest, and a successful send stamps lastReportTime. refreshLocation asks
 * LocationManager for a location only when forced or when that stamp is more than 80 seconds old.
 * Event 1009 always forces the request.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.LocationCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.event.listener.MessageListener;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.LocationInfo;
import com.tencent.mostlife.commonbase.protocol.mostlife.ReportUserLocationInfoRequest;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.location.LocationEvent;
import com.tencent.mostlife.location.LocationManager;

/**
 * 上报定位信息
 */
public class LocationReporter extends ObservableRequest<LocationCallback> implements MessageListener {
    private static final LazyValue<LocationReporter> instanceHolder = new LazyValue<LocationReporter>() {
        @Override
        protected LocationReporter create() {
            return new LocationReporter();
        }
    };

    public static LocationReporter getInstance() {
        return instanceHolder.get();
    }

    /**
     * Time in ms of the last successful report. It stays 0 until a report succeeds, so the first
     * unforced refresh always requests a location.
     */
    private long lastReportTime = 0L;

    private LocationReporter() {
        EventCenter.getInstance().register(1008, this); // register location event
        EventCenter.getInstance().register(1009, this); // refresh location
    }

    // 刷新定位
    public void refreshLocation(boolean forceFresh) {
        // Example: after a success at time T, an unforced call at T+50000 does nothing, while one
        // at T+80001 requests a location.
        if (forceFresh || lastReportTime + 80000L < System.currentTimeMillis()) { // 距离上次上报成功超过80秒
            LocationManager.getInstance().requestLocation();
        }
    }

    // 上报定位信息
    private int reportLocation(LocationInfo locationInfo) {
        ReportUserLocationInfoRequest request = new ReportUserLocationInfoRequest();
        request.locationInfo = locationInfo;
        return send(request);
    }

    @Override
    protected void onSuccess(int cmd, final Request request, JceStruct response) {
        // Failures leave this stamp unchanged, so the 80-second limit counts from the last
        // success.
        lastReportTime = System.currentTimeMillis();
        notifyOnMain(new ListenerList.Listener<LocationCallback>() {
            @Override
            public void invoke(LocationCallback callback) {
            }
        });
    }

    @Override
    protected void onFailure(int cmd, final int reason, final int errorCode, final Request request, JceStruct response) {
        notifyOnMain(new ListenerList.Listener<LocationCallback>() {
            @Override
            public void invoke(LocationCallback callback) {
            }
        });
    }

    @Override
    public void onMessage(int eventType, Object eventParams) {
        // Other payload types, and any resultCode other than 0, are dropped without a report.
        if (eventType == 1008 && eventParams instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) eventParams;
            if (event.resultCode == 0) {
                this.reportLocation(event.locationInfo);
            }
        } else if (eventType == 1009) {
            this.refreshLocation(true);
        }
    }
}
