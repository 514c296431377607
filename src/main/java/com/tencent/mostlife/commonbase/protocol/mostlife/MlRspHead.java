package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class MlRspHead extends f
{
	/**
	 * Echoes the request's cmdId; names the response class
	 */
	public int cmdId = 0;
	public int requestId = 0;
	/**
	 * -100: the session is no longer valid
	 */
	public int ret = 0;
	/**
	 * A type other than 0 hands the client a new MlTicketOAuth2 in value
	 */
	public MlTicket ticket = null;
	/**
	 * Server clock, epoch ms
	 */
	public long svrTimestamp = 0L;
	
	public MlRspHead()
	{
	}
	
	public MlRspHead(int cmdId, int requestId, int ret, MlTicket ticket, long svrTimestamp)
	{
		this.cmdId = cmdId;
		this.requestId = requestId;
		this.ret = ret;
		this.ticket = ticket;
		this.svrTimestamp = svrTimestamp;
	}

	public void writeTo(e _os)
	{
		_os.a(cmdId, 0);
		_os.a(requestId, 1);
		_os.a(ret, 2);
		if (null != ticket)
		{
			_os.a(ticket, 3);
		}
		_os.a(svrTimestamp, 4);
	}
	
	static MlTicket cache_ticket = new MlTicket();
	
	public void readFrom(d _is)
	{
		this.cmdId = _is.a(this.cmdId, 0, true);
		this.requestId = _is.a(this.requestId, 1, false);
		this.ret = _is.a(this.ret, 2, true);
		this.ticket = (MlTicket) _is.a(cache_ticket, 3, false);
		this.svrTimestamp = _is.a(this.svrTimestamp, 4, false);
	}
}
