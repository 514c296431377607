package com.tencent.mostlife.network;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;

public class Request {
	/**
	 * The body struct to send. Its class name decides the command through
	 * ProtocolHelper.commandOf.
	 */
	public JceStruct request;
	public Object extra;
	/**
	 * Set at construction. WnsRequester subtracts it from the clock when reporting how long the
	 * call took.
	 */
	public long createdAt;

	public Request(JceStruct request) {
		this(request, null);
	}
	
	public Request(JceStruct request, Object extra) {
		this.request = request;
		this.extra = extra;
		createdAt = System.currentTimeMillis();
	}
	
	/**
	 * Falls back to "unknowncmd" when no command matches the class name.
	 */
	public String getCmdName() {
		ProtocolCommand command = ProtocolHelper.commandOf(request);
		return command != null ? command.toString() : "unknowncmd"; 
	}
}
