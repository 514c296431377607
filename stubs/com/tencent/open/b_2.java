// Stand-in for the QQ connect SDK's social-API implementation (sign-in stand-in; the SDK can't be
// had here): the stand-in offers none of these operations, so each reports an error to the listener.
package com.tencent.open;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.b.e;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class b_2 {
	public b_2(e token) {
	}

	public void b(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "unsupported", null));
	}

	public void c(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "unsupported", null));
	}

	public void d(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "unsupported", null));
	}

	public void e(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(-1, "unsupported", null));
	}
}
