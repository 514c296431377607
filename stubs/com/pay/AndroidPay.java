// Stands in for the Midas billing SDK's set-up class (com.pay.AndroidPay): the calls are accepted and change nothing.
package com.pay;

import android.app.Activity;

public class AndroidPay {
	public static void Initialize(Activity activity) {
	}

	public static void setLogEnable(boolean enable) {
	}

	public static void setEnv(String env) {
	}
}
