/*
 * Reply to a sent message as a JCE struct: a required return code at tag 0, then an optional
 * message, server sequence id and message time at tags 1 to 3.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMsgResponse extends JceStruct{
	/**返回码，0 - 成功，1 - 用户不存在，3 - 该消息已发送过*/
	public int ret = 0;
	/**错误描述*/
	public String msg = "";
	/**服务器生成*/
	public long seqid = 0;
	/**服务器更新消息时间*/
	public long msgTime = 0;

	public SendMsgResponse() {
	}
	public SendMsgResponse(int ret, String msg, long seqid, long msgTime) {
		this.ret = ret;
		this.msg = msg;
		this.seqid = seqid;
		this.msgTime = msgTime;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.msg) {
			_os.write(this.msg, 1);
		}
		_os.write(this.seqid, 2);
		_os.write(this.msgTime, 3);
	}
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
		// An absent seqid or msgTime tag keeps the current field value, 0 for a fresh object,
		// because the field itself is passed as the default.
		this.seqid = _is.read(this.seqid, 2, false);
		this.msgTime = _is.read(this.msgTime, 3, false);
	}
}
