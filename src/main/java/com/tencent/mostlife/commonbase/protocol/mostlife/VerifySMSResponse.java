package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class VerifySMSResponse extends f {
	
	public int ret = 0;
	public String msg = "";
	
	public VerifySMSResponse() {}
	
	public VerifySMSResponse(int ret,String msg) {
		this.ret = ret;
		this.msg = msg;
	}

	@Override
	public void writeTo(e _os) {
        _os.a(this.ret, 0);
        if (this.msg != null) {
            _os.a(this.msg, 1);
        }
	}

	@Override
	public void readFrom(d _is) {
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
	}
	
}
