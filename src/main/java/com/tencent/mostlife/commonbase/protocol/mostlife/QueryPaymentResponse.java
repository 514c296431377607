/*
 * Result of a payment query as a JCE struct: a required return code at tag 0 and an optional
 * message at tag 1.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryPaymentResponse extends JceStruct{
	/**返回码，0 - 成功，1 -  失败*/
	public int ret = 0;
	/**错误描述*/
	public String msg = "";

	public QueryPaymentResponse() {
	}
	public QueryPaymentResponse(int ret, String msg) {
		this.ret = ret;
		this.msg = msg;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		// msg can be null after decoding a response that lacked tag 1, so it is written only when
		// present.
		if (null != this.msg) {
			_os.write(this.msg, 1);
		}
	}
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
	}
}
