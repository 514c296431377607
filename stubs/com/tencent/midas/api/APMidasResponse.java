// Stands in for the Midas billing SDK's result (com.tencent.midas.api.APMidasResponse): 0 paid, 2 cancelled, other
// codes an error with its message.
package com.tencent.midas.api;

public class APMidasResponse {
	private final int resultCode;
	private final String resultMsg;

	public APMidasResponse(int resultCode, String resultMsg) {
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}
}
