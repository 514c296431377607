/*
 * Implements the wire format by wrapping each body struct in an envelope struct that carries a
 * head. Encoding builds the head through ProtocolHelper, serializes the body on its own, stores
 * those bytes as the envelope's body and serializes the envelope. Decoding goes the other way. It
 * reads the envelope, picks the body class from the head's command id, and reads the inner bytes
 * into a new instance of that class. Each decode failure that happens after the head is read
 * throws ResponseException carrying that head, so callers can still act on it.
 */
package com.tencent.mostlife.network;

import android.util.Pair;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlReqHead;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlRequest;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlResponse;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlRspHead;
import com.tencent.mostlife.network.error.ResponseException;

public class ProtocolCodec implements Codec {

	@SuppressWarnings("unchecked")
	@Override
	public Pair<MlRspHead, JceStruct> decode(byte[] data) {
		MlResponse response = new MlResponse();
		JceInputStream ds = new JceInputStream(data);
        ds.setServerEncoding("UTF-8");
        response.readFrom(ds);

        MlRspHead head = response.head;
        // The class is looked up by name from the command id. It is checked before the body, so an
        // unknown command is reported even when the body is also empty.
        Class<? extends JceStruct> bodyClass = (Class<? extends JceStruct>) ProtocolHelper.findResponseClass(head.cmdId);
        
        if(bodyClass == null) {
        	throw new ResponseException(head, "can't find body class for cmdid:" + head.cmdId);
        }
        
        if(response.body == null || response.body.length == 0) {
        	throw new ResponseException(head, "body empty!!!，body class:" + bodyClass);
        }
        // The body bytes are a second, separately encoded struct, so they need their own input
        // stream with the same UTF-8 setting as the envelope.
        JceInputStream bodyDs = new JceInputStream(response.body);
        bodyDs.setServerEncoding("UTF-8");
        
        JceStruct body;
		try {
			// Needs a public no-argument constructor. Any reflection failure becomes a
			// ResponseException rather than escaping as a checked exception.
			body = bodyClass.newInstance();
		} catch (Exception e) {
			throw new ResponseException(head, "can't instance body class:" + bodyClass);
		}
		body.readFrom(bodyDs);
		
		return Pair.create(head, body);
	}

	@Override
	public byte[] encode(int requestId, JceStruct request) {
		// The head is built first from the request struct's class, because the command id it
		// carries comes from that class.
		MlReqHead head = ProtocolHelper.buildHead(requestId, request);
		MlRequest wrapper = new MlRequest();
		wrapper.head = head;
		wrapper.body = ProtocolHelper.serialize(request);
		return ProtocolHelper.serialize(wrapper);
	}

}
