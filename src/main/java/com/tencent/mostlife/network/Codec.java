/*
 * Turns a request struct into bytes to send, and response bytes back into the response head and a
 * typed body.
 */
package com.tencent.mostlife.network;

import android.util.Pair;

import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlRspHead;

public interface Codec {

	Pair<MlRspHead, JceStruct> decode(byte[] data);

	byte[] encode(int requestId, JceStruct request);
}
