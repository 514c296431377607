package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Envelope of every request: the head and the command's request struct, serialized.
 */
public final class MlRequest extends JceStruct
{
	public MlReqHead head = null;
	/**
	 * JCE bytes of the command's XxxRequest
	 */
	public byte[] body = null;
	
	public MlRequest()
	{
	}
	
	public MlRequest(MlReqHead head, byte[] body)
	{
		this.head = head;
		this.body = body;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(head, 0);
		_os.write(body, 1);
	}
	
	static MlReqHead cache_head = new MlReqHead();
	static byte[] cache_body = new byte[1];
	
	public void readFrom(JceInputStream _is)
	{
		this.head = (MlReqHead) _is.read(cache_head, 0, true);
		this.body = (byte[]) _is.read(cache_body, 1, true);
	}
}
