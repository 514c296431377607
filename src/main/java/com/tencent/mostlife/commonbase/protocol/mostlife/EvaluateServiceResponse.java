/*
 * Returns an int result code and a message as JCE tags 0 and 1. The code is required on read,
 * while the message is optional and omitted on write when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EvaluateServiceResponse extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != msg)
		{
			_os.write(msg, 1);
		}
	}
	
	
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
	}
}
