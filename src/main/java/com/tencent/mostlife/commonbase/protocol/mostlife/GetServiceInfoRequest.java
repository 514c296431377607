package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class GetServiceInfoRequest extends f
{
	public String serviceId = "";
	
	public GetServiceInfoRequest()
	{
	}
	
	public GetServiceInfoRequest(String serviceId)
	{
		this.serviceId = serviceId;
	}

	public void writeTo(e _os)
	{
		_os.a(serviceId, 0);
	}
	
	public void readFrom(d _is)
	{
		this.serviceId = _is.a(0, true);
	}
}
