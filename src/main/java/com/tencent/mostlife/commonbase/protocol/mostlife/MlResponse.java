package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Envelope of every reply: the head and the command's response struct, serialized.
 */
public final class MlResponse extends JceStruct
{
	public MlRspHead head = null;
	/**
	 * JCE bytes of the command's XxxResponse; never empty in a good reply
	 */
	public byte[] body = null;
	
	public MlResponse()
	{
	}
	
	public MlResponse(MlRspHead head, byte[] body)
	{
		this.head = head;
		this.body = body;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(head, 0);
		if (null != body)
		{
			_os.write(body, 1);
		}
	}
	
	static MlRspHead cache_head = new MlRspHead();
	static byte[] cache_body = new byte[1];
	
	public void readFrom(JceInputStream _is)
	{
		this.head = (MlRspHead) _is.read(cache_head, 0, true);
		this.body = (byte[]) _is.read(cache_body, 1, false);
	}
}
