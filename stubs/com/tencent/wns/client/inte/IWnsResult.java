// Stands in for the WNS SDK's result interfaces (the SDK can't be had here); see WnsService for the codes.
package com.tencent.wns.client.inte;

public interface IWnsResult {
	int getWnsCode();

	interface IWnsTransferResult extends IWnsResult {
		int getWnsSubCode();

		int getBizCode();

		byte[] getBusiBuffer();
	}

	interface IWnsBindResult extends IWnsResult {
	}
}
