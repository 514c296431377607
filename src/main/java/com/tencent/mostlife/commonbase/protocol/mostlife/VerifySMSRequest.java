package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class VerifySMSRequest extends f {
	
	public long cellNumber = 0;
	public String captcha = "";
	
	public VerifySMSRequest() {}
	
	public VerifySMSRequest(long cellNumber,String captcha) {
		this.cellNumber = cellNumber;
		this.captcha = captcha;
	}

	@Override
	public void writeTo(e _os) {
        _os.a(this.cellNumber, 0);
        _os.a(this.captcha, 1);
	}

	@Override
	public void readFrom(d _is) {
		this.cellNumber = _is.a(this.cellNumber, 0, true);
		this.captcha = _is.a(1, true);
	}
	
}
