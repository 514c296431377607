/*
 * Unchecked error for a response that cannot be decoded. It keeps the already-read head so
 * catchers can still process it.
 */
package com.tencent.mostlife.network.error;

import com.tencent.mostlife.commonbase.protocol.mostlife.MlRspHead;

public class ResponseException extends RuntimeException {
	
	public MlRspHead head;
	
	public ResponseException(MlRspHead head, String detailMessage) {
		super(detailMessage);
		this.head = head;
	}
}
