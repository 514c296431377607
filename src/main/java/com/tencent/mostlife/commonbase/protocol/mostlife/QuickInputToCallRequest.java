/*
 * Pairs the text shown on a quick-input card with the text actually sent when it is tapped, both
 * required strings in a JCE struct at tags 0 and 1.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QuickInputToCallRequest extends JceStruct{
	/**卡片发送内容*/
	public String callContent = "";
	/**点击后真实发送内容*/
	public String sendContent = "";

	public QuickInputToCallRequest() {
	}
	public QuickInputToCallRequest(String callContent, String sendContent) {
		this.callContent = callContent;
		this.sendContent = sendContent;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.callContent, 0);
		_os.write(this.sendContent, 1);
	}
	public void readFrom(JceInputStream _is) {
		// A stream lacking either tag fails to decode.
		this.callContent = _is.readString(0, true);
		this.sendContent = _is.readString(1, true);
	}
}
