// Stands in for the WNS SDK's push record (the SDK can't be had here): a tag and its data.
package com.tencent.wns.client.data;

public class PushData {
	private final String msgTag;
	private final byte[] data;

	public PushData(String msgTag, byte[] data) {
		this.msgTag = msgTag;
		this.data = data;
	}

	public String getMsgTag() {
		return msgTag;
	}

	public byte[] getData() {
		return data;
	}
}
