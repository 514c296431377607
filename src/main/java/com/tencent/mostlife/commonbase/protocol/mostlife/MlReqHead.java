/*
 * Encodes the header sent with each request: command id, request id, device guid, optional ticket,
 * the qua string, network and terminal details, and the client clock. writeTo emits tags 0 to 7
 * and omits null strings and null nested structs. readFrom requires tags 0 and 1, treats the rest
 * as optional, and decodes the nested structs through shared static prototypes.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MlReqHead extends JceStruct
{
	/**
	 * ProtocolCommand code of the body
	 */
	public int cmdId = 0;
	public int requestId = 0;
	public String phoneGuid = "";
	/**
	 * Login ticket, null before login
	 */
	public MlTicket ticket = null;
	public String qua = "";
	public MlNet net = null;
	public MlTerminal terminal = null;
	/**
	 * Device clock, epoch ms
	 */
	public long clientTimestamp = 0L;
	
	public MlReqHead()
	{
	}
	
	public MlReqHead(int cmdId, int requestId, String phoneGuid, MlTicket ticket, String qua, MlNet net, MlTerminal terminal, long clientTimestamp)
	{
		this.cmdId = cmdId;
		this.requestId = requestId;
		this.phoneGuid = phoneGuid;
		this.ticket = ticket;
		this.qua = qua;
		this.net = net;
		this.terminal = terminal;
		this.clientTimestamp = clientTimestamp;
	}

	public void writeTo(JceOutputStream _os)
	{
		// cmdId and requestId are ints and always written, which matches readFrom marking them
		// required.
		_os.write(cmdId, 0);
		_os.write(requestId, 1);
		if (null != phoneGuid)
		{
			_os.write(phoneGuid, 2);
		}
		if (null != ticket)
		{
			_os.write(ticket, 3);
		}
		if (null != qua)
		{
			_os.write(qua, 4);
		}
		if (null != net)
		{
			_os.write(net, 5);
		}
		if (null != terminal)
		{
			_os.write(terminal, 6);
		}
		_os.write(clientTimestamp, 7);
	}
	
	/**
	 * These prototypes tell the input stream which struct type to decode at tags 3, 5 and 6; they
	 * are static and shared by every MlReqHead.
	 */
	static MlTicket cache_ticket = new MlTicket();
	static MlNet cache_net = new MlNet();
	static MlTerminal cache_terminal = new MlTerminal();
	
	public void readFrom(JceInputStream _is)
	{
		// The true flag makes a stream without tag 0 or 1 fail to decode instead of leaving the
		// default.
		this.cmdId = _is.read(this.cmdId, 0, true);
		this.requestId = _is.read(this.requestId, 1, true);
		this.phoneGuid = _is.readString(2, false);
		this.ticket = (MlTicket) _is.read(cache_ticket, 3, false);
		this.qua = _is.readString(4, false);
		this.net = (MlNet) _is.read(cache_net, 5, false);
		this.terminal = (MlTerminal) _is.read(cache_terminal, 6, false);
		this.clientTimestamp = _is.read(this.clientTimestamp, 7, false);
	}
}
