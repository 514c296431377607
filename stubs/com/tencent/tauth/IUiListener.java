// Stand-in for the QQ connect SDK's result listener (sign-in stand-in; the SDK can't be had here).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
