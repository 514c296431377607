// Stand-in for the X5 web SDK's WebResourceRequest (the SDK can't be had here).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
	Uri getUrl();
}
