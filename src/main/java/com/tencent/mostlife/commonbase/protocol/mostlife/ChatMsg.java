/*
 * Represents one chat message: sender and receiver ids, message type, raw byte content, sequence
 * number, send time, work order id, sender role, an optional AI payload and an AI flag, encoded as
 * JCE tags 0 to 9. Tags 0 to 3 are required on read and the rest are optional. Only aiMsgInfo is
 * skipped on write when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 聊天消息结构体
 */
public final class ChatMsg extends JceStruct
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(senderUid, 0);
		_os.write(receiverUid, 1);
		_os.write(msgType, 2);
		// content is written with no null check, and readFrom requires tag 3, while the field
		// itself starts as null.
		_os.write(content, 3);
		_os.write(seq, 4);
		_os.write(timestamp, 5);
		_os.write(workOrderId, 6);
		_os.write(userType, 7);
		if (null != aiMsgInfo)
		{
			_os.write(aiMsgInfo, 8);
		}
		_os.write(isInAI, 9);
	}
	
	/**
	 * One-byte array passed to read as the byte[] template for tag 3; the static block sets its
	 * single element to 0.
	 */
	static byte cache_content[] = new byte[1];
	static
	{
		cache_content[0] = 0;
	}
	
	/**
	 * Shared prototype so that read decodes tag 8 as an AIMsgInfo.
	 */
	static AIMsgInfo cache_aiMsgInfo = new AIMsgInfo();
	
	public void readFrom(JceInputStream _is)
	{
		this.senderUid = _is.readString(0, true);
		this.receiverUid = _is.readString(1, true);
		this.msgType = _is.read(this.msgType, 2, true);
		this.content = (byte[]) _is.read(cache_content, 3, true);
		// From seq onward the tags are optional, and the current field values are passed to read
		// as the defaults.
		this.seq = _is.read(this.seq, 4, false);
		this.timestamp = _is.read(this.timestamp, 5, false);
		this.workOrderId = _is.read(this.workOrderId, 6, false);
		this.userType = _is.read(this.userType, 7, false);
		this.aiMsgInfo = (AIMsgInfo) _is.read(cache_aiMsgInfo, 8, false);
		this.isInAI = _is.read(this.isInAI, 9, false);
	}
}
