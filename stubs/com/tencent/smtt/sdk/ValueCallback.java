// Stand-in for the X5 web SDK's ValueCallback (the SDK can't be had here).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
	void onReceiveValue(T value);
}
