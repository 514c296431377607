/*
 * Looks up one service's information by id and reports to ServiceInfoCallback listeners. fetch
 * fills a GetServiceInfoRequest with the id and sends it. onSuccess passes serviceInfo on ret 0,
 * and otherwise calls onError with type -103 and ret. Here onError takes only a type and a code,
 * so no server message reaches listeners on any path.
 */
package com.tencent.mostlife.api;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.service.callback.ServiceInfoCallback;
import com.tencent.mostlife.network.ObservableRequest;
import com.tencent.mostlife.network.Request;
import com.tencent.mostlife.commonbase.util.event.ListenerList;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetServiceInfoRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.GetServiceInfoResponse;

/**
 * 服务信息请求项。
 */
public class ServiceInfoTask extends ObservableRequest<ServiceInfoCallback> {
    /**
     * 获取该服务的信息。
     */
    public int fetch(String serviceId) {
        GetServiceInfoRequest req = new GetServiceInfoRequest();
        req.serviceId = serviceId;
        return send(req);
    }

    @Override
    protected void onSuccess(final int requestId, Request request, JceStruct data) {
        final GetServiceInfoResponse response = (GetServiceInfoResponse) data;
        if(response.ret == 0) {
            // This task dispatches through notifyListeners, not notifyOnMain, so its callbacks follow
            // that method's threading rather than the one used by most tasks here.
            notifyListeners(new ListenerList.Listener<ServiceInfoCallback>() {
                @Override
                public void invoke(ServiceInfoCallback callback) {
                    callback.onServiceInfo(response.serviceInfo);
                }
            });
        }else{
            notifyListeners(new ListenerList.Listener<ServiceInfoCallback>() {
                @Override
                public void invoke(ServiceInfoCallback callback) {
                    // The server's msg is not forwarded; only ret accompanies -103.
                    callback.onError(-103, response.ret);
                }
            });
        }
    }

    @Override
    protected void onFailure(final int requestId, final int errorType, final int errorCode, Request request, JceStruct data) {
        notifyListeners(new ListenerList.Listener<ServiceInfoCallback>() {
            @Override
            public void invoke(ServiceInfoCallback callback) {
                // Transport failures reuse the same two-argument onError, so listeners can only
                // tell them from server errors by the type value.
                callback.onError(errorType, errorCode);
            }
        });
    }
}
