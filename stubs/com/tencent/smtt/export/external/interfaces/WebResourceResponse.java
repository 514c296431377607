// Stand-in for the X5 web SDK's WebResourceResponse (the SDK can't be had here): a platform
// android.webkit.WebResourceResponse, so the renderer stand-in returns it as it is.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
	public WebResourceResponse(String mimeType, String encoding, InputStream data) {
		super(mimeType, encoding, data);
	}
}
