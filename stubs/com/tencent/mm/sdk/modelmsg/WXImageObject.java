// Stand-in for the WeChat SDK's picture share object (share stand-in; the SDK can't be had here).
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;
}
