// Stand-in for the WeChat SDK's share request and response (share stand-in).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
	}

	public static class Resp extends BaseResp {
	}
}
