/*
 * Reports the outcome of SMS verification as an integer result code at JCE tag 0 and an optional
 * message at tag 1.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerifySMSResponse extends JceStruct {
	
	public int ret = 0;
	public String msg = "";
	
	public VerifySMSResponse() {}
	
	public VerifySMSResponse(int ret,String msg) {
		this.ret = ret;
		this.msg = msg;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // A null msg is left out of the encoding, matching readFrom, which reads tag 1 as optional
        // while tag 0 is required.
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
	}
	
}
