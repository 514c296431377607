// Stand-in for the X5 web SDK's DownloadListener (the SDK can't be had here).
package com.tencent.smtt.sdk;

public interface DownloadListener {
	void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
