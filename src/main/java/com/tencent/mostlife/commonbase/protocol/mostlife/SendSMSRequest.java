package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class SendSMSRequest extends f{
	/**手机号*/
	public long cellNumber = 0;

	public SendSMSRequest() {
	}
	public SendSMSRequest(long cellNumber) {
		this.cellNumber = cellNumber;
	}
	public void writeTo(e _os) {
		// cellNumber is a long, so this selects the long form of _os.a; it is read back with true.
		_os.a(this.cellNumber, 0);
	}
	public void readFrom(d _is) {
		this.cellNumber = _is.a(this.cellNumber, 0, true);
	}
}
