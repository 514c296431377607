/*
 * JCE response with a result code, a message and an optional ServiceInfo. Only ret at tag 0 is
 * required when read, and a null message or info is left out when written.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetServiceInfoResponse extends JceStruct
{
	public int ret = 0;
	public String msg = "";
	public ServiceInfo serviceInfo = null;
	
	public GetServiceInfoResponse()
	{
	}
	
	public GetServiceInfoResponse(int ret, String msg, ServiceInfo serviceInfo)
	{
		this.ret = ret;
		this.msg = msg;
		this.serviceInfo = serviceInfo;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != msg)
		{
			_os.write(msg, 1);
		}
		if (null != serviceInfo)
		{
			_os.write(serviceInfo, 2);
		}
	}
	
	/**
	 * Template instance that tells the reader which struct type tag 2 holds; every read shares it.
	 */
	static ServiceInfo cache_serviceInfo = new ServiceInfo();
	
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
		this.serviceInfo = (ServiceInfo) _is.read(cache_serviceInfo, 2, false);
	}
}
