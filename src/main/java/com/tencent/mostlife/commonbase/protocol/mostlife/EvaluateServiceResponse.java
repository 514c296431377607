package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class EvaluateServiceResponse extends f
{
	public int ret = 0;
	public String msg = "";
	
	public EvaluateServiceResponse()
	{
	}
	
	public EvaluateServiceResponse(int ret, String msg)
	{
		this.ret = ret;
		this.msg = msg;
	}

	/**
	 * msg at 1 is skipped when null, and readFrom passes false for it. Only ret is always written.
	 */
	public void writeTo(e _os)
	{
		_os.a(ret, 0);
		if (null != msg)
		{
			_os.a(msg, 1);
		}
	}
	
	
	public void readFrom(d _is)
	{
		this.ret = _is.a(this.ret, 0, true);
		this.msg = _is.a(1, false);
	}
}
