/*
 * Holds a single ProtocolCodec built when the class loads, and returns it to every caller.
 */
package com.tencent.mostlife.network;

public class CodecFactory {

	private static Codec codec;
	
	static {
		codec = new ProtocolCodec();
	}
	
	public static Codec getCodec() {
		return codec;
	}

	
}
