/*
 * Holds one b_2 built from the given token and forwards each of its four methods, with unchanged
 * arguments, to a differently named b_2 method: a to d, b to e, c to b and d to c.
 */
package com.tencent.open;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.b.e;
import com.tencent.tauth.IUiListener;

public class a_2 {

	private b_2 a;

	public a_2(e mToken) {
		a = new b_2(mToken);
	}

	public void a(final Activity activity, final Bundle params,
			final IUiListener listener) {
		a.d(activity, params, listener);
	}

	public void b(final Activity activity, final Bundle params,
			final IUiListener listener) {
		a.e(activity, params, listener);
	}

	public void c(final Activity activity, final Bundle params,
			final IUiListener listener) {
		a.b(activity, params, listener);
	}

	public void d(final Activity activity, final Bundle params,
			final IUiListener listener) {
		a.c(activity, params, listener);
	}
}
