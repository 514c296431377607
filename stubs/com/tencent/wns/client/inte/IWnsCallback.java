// Stands in for the WNS SDK's callback interfaces (the SDK can't be had here). WnsService calls them on the main thread.
package com.tencent.wns.client.inte;

public interface IWnsCallback {
	interface WnsTransferCallback {
		void onTransferFinished(IWnsResult.IWnsTransferResult result);
	}

	interface WnsBindCallback {
		void onBindFinished(IWnsResult.IWnsBindResult result);
	}
}
