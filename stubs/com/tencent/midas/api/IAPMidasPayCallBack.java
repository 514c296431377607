// Stands in for the Midas billing SDK's result callback (com.tencent.midas.api.IAPMidasPayCallBack).
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
	void MidasPayNeedLogin();

	void MidasPayCallBack(APMidasResponse response);
}
