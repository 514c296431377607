/*
 * Base class for senders of protocol requests over the WnsService obtained from WnsClientFactory.
 * sendRequest encodes a struct with the shared codec and sends it. A per-call TransferCallback
 * later decodes the reply and routes it to onSuccess or onFailure. Before either hook runs, each
 * outcome is reported to UserAction, tagged with the command name, the time since the Request was
 * created and the received buffer length. A decoded response head is also processed first: it can
 * log the account out or update the stored ticket. Subclasses receive the id returned by the
 * service, not the id written into the request head.
 */
package com.tencent.mostlife.network;

import android.util.Pair;

import com.qq.taf.jce.JceStruct;
import com.tencent.beacon.event.UserAction;
import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.commonbase.core.event.RequestIds;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlRspHead;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlTicketOAuth2;
import com.tencent.mostlife.config.ServerConfig;
import com.tencent.mostlife.network.error.ResponseException;
import com.tencent.wns.client.inte.IWnsCallback;
import com.tencent.wns.client.inte.IWnsResult;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;

import java.util.HashMap;
import java.util.Map;

public abstract class WnsRequester {
    private WnsService wnsService;
    private Codec codec;

    public WnsRequester() {
    	this.wnsService = WnsClientFactory.getThirdPartyWnsService();
    	this.codec = CodecFactory.getCodec();
    }

    protected abstract void onSuccess(int requestId, Request request, JceStruct response);

    protected abstract void onFailure(int requestId, int errorCode, int subErrorCode, Request request, JceStruct response);

    protected int send(JceStruct data) {
        return sendRequest(new Request(data));
    }

    protected int sendRequest(Request request) {
    	// Returns -1 without sending for a null request or a null body.
    	if(request == null || request.request == null) {
    		return -1;
    	}
    	// This id goes into the encoded head. The callback reports the service's own id instead.
    	int requestId = RequestIds.next();
    	final byte[] requestData = codec.encode(requestId, request.request);
    	TransferCallback callback = new TransferCallback(requestId, request);
    	
    	String appName;
    	// Uses the configured app name when the feature is enabled, and "mostlife" otherwise.
    	if(ServerConfig.isFeatureEnabled(MyApplication.getInstance())) {
    		appName = ServerConfig.getAppName(MyApplication.getInstance());
    	} else {
    		appName = "mostlife";
    	}
    	int wnsRequestId = wnsService.sendRequest(
    			appName, 
    			30000, 
    			requestData, 
    			callback);
    	
    	// The service's id is only known once sendRequest returns, so it is stored on the callback
    	// afterwards.
    	callback.setWnsRequestId(wnsRequestId);
        return wnsRequestId;
    }

    private class TransferCallback implements IWnsCallback.WnsTransferCallback {
    	private int requestId;
    	private int wnsRequestId;
    	private Request request;
    	
    	public TransferCallback(int requestId, Request request) {
			this.requestId = requestId;
			this.request = request;
		}
    	
    	public void setWnsRequestId(int wnsRequestId) {
			this.wnsRequestId = wnsRequestId;
		}

		@Override
		public void onTransferFinished(IWnsResult.IWnsTransferResult result) {
			// A null result is reported as failure -99 with sub code 0 and a length of 0.
			if(result == null) {
				notifyFailure(this.wnsRequestId, -99, 0, request, null, 0);
				return;
			}
			
			int wnsCode = result.getWnsCode();
			byte[] busiBuffer = result.getBusiBuffer();
			if(wnsCode == 0) {
				try {
					Pair<MlRspHead, JceStruct> decodeResult = codec
							.decode(busiBuffer);
					// The server timestamp is recorded and the head handled before notifySuccess,
					// so any ticket update has already been applied when onSuccess runs.
					AppInfo.recordStart(decodeResult.first.svrTimestamp);
					handleHead(decodeResult.first);
					notifySuccess(this.wnsRequestId, request, decodeResult.second, lengthOf(busiBuffer));
				} catch (ResponseException e) {
					e.printStackTrace();
					if(e.head != null) {
						handleHead(e.head);
					}
					notifyFailure(this.wnsRequestId, -102, result.getBizCode(), request, null, lengthOf(busiBuffer));
				} catch (Exception e) {
					e.printStackTrace();
					notifyFailure(this.wnsRequestId, -101, result.getBizCode(), request, null, lengthOf(busiBuffer));
				}
			} else {
				// A nonzero service code becomes -10, with the service's sub code rather than the
				// biz code.
				notifyFailure(this.wnsRequestId, -10, result.getWnsSubCode(), request, null, lengthOf(busiBuffer));
			}
			
		}
    }

    private int lengthOf(byte[] data) {
        return data == null ? 0 : data.length;
    }
    
    /**
     * The length passed as sendLen is that of the received buffer.
     */
    private void notifyFailure(int requestId, int errorCode, int subErrorCode, Request request, JceStruct response, int sendLen) {
        reportCall(request, false, sendLen, errorCode, subErrorCode);
        onFailure(requestId, errorCode, subErrorCode, request, response);
    }

    private void notifySuccess(int requestId, Request request, JceStruct response, int sendLen) {
        reportCall(request, true, sendLen, 0, 0);
        onSuccess(requestId, request, response);
    }

    private void reportCall(Request request, boolean success, int sendLen, int errorCode, int subErrorCode) {
    	
    	// Stays null on success. On failure it holds two entries: PC for the error code and BC for
    	// the sub code.
    	Map<String, String> addinfo = null;
    	
    	if (!success) {
    		addinfo = new HashMap<String, String>(2);
    		addinfo.put("PC", String.valueOf(errorCode));
    		addinfo.put("BC", String.valueOf(subErrorCode));
    	}
    	
    	// The event name is "call_" plus the command name. For a Request created at 1000 ms and
    	// reported at 1350 ms, the elapsed value is 350.
    	UserAction.onUserAction("call_" + request.getCmdName(), success,
                System.currentTimeMillis() - request.createdAt, sendLen, addinfo, false);
    }
     
    private void handleHead(MlRspHead head) {
        // A ret of -100 logs out and posts event 1021. In that case the ticket is not examined.
        if (head.ret == -100) {
            AccountManager.getInstance().logout();
            EventCenter.getInstance().post(1021, null);
        } else if (head.ticket != null && head.ticket.type != 0) {
            // The ticket value is itself JCE bytes. If they are null or unreadable, deserialize
            // returns null and the stored ticket is left unchanged.
            MlTicketOAuth2 oauthTicket = (MlTicketOAuth2)SerializeUtil.deserialize(head.ticket.value, MlTicketOAuth2.class);
            if (oauthTicket != null) {
                AccountManager.getInstance().updateTicket(head.ticket.type, oauthTicket);
            }
        }
    }

   
}
