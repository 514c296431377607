/*
 * Requests an SMS to one phone number, held as a long at required tag 0 of a JCE struct.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendSMSRequest extends JceStruct{
	/**手机号*/
	public long cellNumber = 0;

	public SendSMSRequest() {
	}
	public SendSMSRequest(long cellNumber) {
		this.cellNumber = cellNumber;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.cellNumber, 0);
	}
	public void readFrom(JceInputStream _is) {
		// A missing tag 0 makes decoding fail instead of leaving 0.
		this.cellNumber = _is.read(this.cellNumber, 0, true);
	}
}
