package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * 聊天消息结构体
 */
public final class ChatMsg extends f
{
	/**
	 * 发送者uid
	 */
	public String senderUid = "";
	/**
	 * 接收者uid
	 */
	public String receiverUid = "";
	/**
	 * 消息类型
	 */
	public int msgType = 0;
	/**
	 * 消息内容
	 */
	public byte content[] = null;
	/**
	 * 消息序号
	 */
	public int seq = 0;
	/**
	 * 消息发送时间
	 */
	public long timestamp = 0L;
	/**
	 * 工单号
	 */
	public int workOrderId = 0;
	/**
	 * 发送消息的角色类型
	 */
	public int userType = 0;
	/**
	 * AI消息结构体
	 */
	public AIMsgInfo aiMsgInfo = null;
	/**
	 * 是否在AI
	 */
	public int isInAI = 0;
	
	public ChatMsg()
	{
	}
	
	public ChatMsg(String senderUid, String receiverUid, int msgType, byte[] content, int seq, long timestamp, int workOrderId, int userType, AIMsgInfo aiMsgInfo, int isInAI)
	{
		this.senderUid = senderUid;
		this.receiverUid = receiverUid;
		this.msgType = msgType;
		this.content = content;
		this.seq = seq;
		this.timestamp = timestamp;
		this.workOrderId = workOrderId;
		this.userType = userType;
		this.aiMsgInfo = aiMsgInfo;
		this.isInAI = isInAI;
	}

	/**
	 * aiMsgInfo at 8 is the only field left out when null. content at 3 is passed without a check
	 * even though it starts null.
	 */
	public void writeTo(e _os)
	{
		_os.a(senderUid, 0);
		_os.a(receiverUid, 1);
		_os.a(msgType, 2);
		_os.a(content, 3);
		_os.a(seq, 4);
		_os.a(timestamp, 5);
		_os.a(workOrderId, 6);
		_os.a(userType, 7);
		if (null != aiMsgInfo)
		{
			_os.a(aiMsgInfo, 8);
		}
		_os.a(isInAI, 9);
	}
	
	/**
	 * One-byte array shared by all instances. The static block sets its byte to 0, which a new
	 * Java array already holds.
	 */
	static byte cache_content[] = new byte[1];
	static
	{
		cache_content[0] = 0;
	}
	
	static AIMsgInfo cache_aiMsgInfo = new AIMsgInfo();
	
	/**
	 * Numbers 0 to 3 pass true and 4 to 9 pass false. Keep each number paired with the same field
	 * as in writeTo.
	 */
	public void readFrom(d _is)
	{
		this.senderUid = _is.a(0, true);
		this.receiverUid = _is.a(1, true);
		this.msgType = _is.a(this.msgType, 2, true);
		this.content = (byte[]) _is.a(cache_content, 3, true);
		this.seq = _is.a(this.seq, 4, false);
		this.timestamp = _is.a(this.timestamp, 5, false);
		this.workOrderId = _is.a(this.workOrderId, 6, false);
		this.userType = _is.a(this.userType, 7, false);
		this.aiMsgInfo = (AIMsgInfo) _is.a(cache_aiMsgInfo, 8, false);
		this.isInAI = _is.a(this.isInAI, 9, false);
	}
}
