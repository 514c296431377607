/*
 * Result of a payment request as a JCE struct: only the return code at tag 0 is required, while
 * the three strings at tags 1 to 3 are optional in both directions.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PayResponse extends JceStruct{
	/**返回码，0: OK, 1: Invalid order id, 2: Payment error, 3: Invali token*/
	public int ret = 0;
	/**微信刷卡使用连接**/
	public String tokenUrl = "";
	/**手机支付token(微信)**/
	public String token = "";
	/**错误信息*/
	public String msg = "";

	public PayResponse() {
	}
	public PayResponse(int ret, String tokenUrl, String token, String msg) {
		this.ret = ret;
		this.tokenUrl = tokenUrl;
		this.token = token;
		this.msg = msg;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		// readFrom can leave these strings null when their tags are absent, and these guards let
		// such a decoded object be written again.
		if (null != this.tokenUrl) {
			_os.write(this.tokenUrl, 1);
		}
		if (null != this.token) {
			_os.write(this.token, 2);
		}
		if (null != this.msg) {
			_os.write(this.msg, 3);
		}
	}
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.tokenUrl = _is.readString(1, false);
		this.token = _is.readString(2, false);
		this.msg = _is.readString(3, false);
	}
}
