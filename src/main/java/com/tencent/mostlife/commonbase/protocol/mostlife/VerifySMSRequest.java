/*
 * Carries a phone number as a long and the captcha the user entered, encoded under JCE tags 0 and
 * 1. Both are written unconditionally, and both are required when read.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerifySMSRequest extends JceStruct {
	
	public long cellNumber = 0;
	public String captcha = "";
	
	public VerifySMSRequest() {}
	
	public VerifySMSRequest(long cellNumber,String captcha) {
		this.cellNumber = cellNumber;
		this.captcha = captcha;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
        _os.write(this.cellNumber, 0);
        _os.write(this.captcha, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Because the tag is required, the current value passed here is only a default for the
		// call and is replaced by the decoded number.
		this.cellNumber = _is.read(this.cellNumber, 0, true);
		this.captcha = _is.readString(1, true);
	}
	
}
