/*
 * Batch of pulled chat messages with a return code and a requery flag, as a JCE struct; readFrom
 * decodes the message list through the static cache_msgs template.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ReceiveMsgResponse extends JceStruct{
	/**返回码，0 -  成功，1 - 用户不存在，3 - 无效消息*/
	public int ret = 0;
	/**错误描述*/
	public String msg = "";
	/**拉取消息结果数组*/
	public ArrayList<ChatMsg> msgs = null;
	/**是否需要拉取超级菜单,0表示不需要，1表示需要*/
	public int needRequery = 0;

	public ReceiveMsgResponse() {
	}
	public ReceiveMsgResponse(int ret, String msg, ArrayList<ChatMsg> msgs, int needRequery) {
		this.ret = ret;
		this.msg = msg;
		this.msgs = msgs;
		this.needRequery = needRequery;
	}
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.msg) {
			_os.write(this.msg, 1);
		}
		// A null msgs list is simply not written, and tag 2 is optional on read.
		if (null != this.msgs) {
			_os.write(this.msgs, 2);
		}
		_os.write(this.needRequery, 3);
	}
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.msg = _is.readString(1, false);
		this.msgs = (ArrayList<ChatMsg>) _is.read((Object) cache_msgs, 2, false);
		// needRequery is written unconditionally and read as required, so tag 3 must be present
		// even when msgs is missing.
		this.needRequery = _is.read(this.needRequery, 3, true);
	}
	
	/**
	 * Prototype list with one empty ChatMsg, from which read learns the element type; built once
	 * at class load.
	 */
	static ArrayList<ChatMsg> cache_msgs;
	static {
		cache_msgs = new ArrayList<ChatMsg>();
		{
			ChatMsg tmp_in_0 = new ChatMsg();
			cache_msgs.add(tmp_in_0);
		}
	}
}
