// Stands in for the WNS SDK's client factory (the SDK can't be had here): one WnsService per process, made
// (and its push polling started) by the first call.
package com.tencent.wns.client.inte;

public class WnsClientFactory {
	private static WnsService service;

	public static synchronized WnsService getThirdPartyWnsService() {
		if (service == null) {
			service = new WnsService();
		}
		return service;
	}
}
