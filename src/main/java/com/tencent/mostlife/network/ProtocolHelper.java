/*
 * Builds the pieces of the outgoing envelope and maps between protocol commands and struct classes
 * by naming convention. A request class named X plus "Request" maps to the command found under the
 * name X, and a command maps back to the response class named after the command's string form plus
 * "Response". The head gathers the device id, the current account ticket, report parameters,
 * terminal info, the current network state and the client clock. Serialization here returns null
 * instead of throwing when writing fails.
 */
package com.tencent.mostlife.network;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.commonbase.AppInfo;
import com.tencent.mostlife.commonbase.network.NetInfo;
import com.tencent.mostlife.commonbase.network.NetworkMonitor;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlNet;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlReqHead;
import com.tencent.mostlife.commonbase.protocol.mostlife.ProtocolCommand;
import com.tencent.mostlife.config.TerminalInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class ProtocolHelper {

	public static MlReqHead buildHead(int requestId, JceStruct body) {
		MlReqHead head = new MlReqHead();
		// Every body passed here must follow the suffix convention. getCode is called directly on
		// the result of commandOf, with no null check on this path.
		head.cmdId = commandOf(body).getCode();
		head.requestId = requestId;
		head.phoneGuid = AppInfo.getDeviceId();
		head.ticket = AccountManager.getInstance().getTicket();
		head.qua = AppInfo.reportParams;
		head.net = currentNetInfo();
		head.terminal = TerminalInfo.terminal;
		head.clientTimestamp = System.currentTimeMillis();
		return head;
	}
	
	public static ProtocolCommand commandOf(JceStruct body) {
		// the command name is the request class name without its "Request" suffix
		String name = body.getClass().getSimpleName();
		// For a class named LoginRequest, the length is 12 and 12 - 7 = 5, so the substring is
		// "Login".
		return ProtocolCommand.fromName(name.substring(0, name.length() - "Request".length()));
	}
	
	public static Class<?> findResponseClass(int cmdId) {
		ProtocolCommand cmd = ProtocolCommand.fromCode(cmdId);
		if(cmd != null) {
			// If the command's string form is Login, the class loaded is
			// com.tencent.mostlife.commonbase.protocol.mostlife.LoginResponse. A missing class
			// prints a stack trace and falls through to return null.
			String responseName = cmd.toString() + "Response";
			try {
				return Class.forName("com.tencent.mostlife.commonbase.protocol.mostlife." + responseName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static MlNet currentNetInfo() {
		NetInfo netInfo = NetworkMonitor.getNetInfo();
		MlNet protocolNetInfo = new MlNet();
		protocolNetInfo.netType = netInfo.netType.getValue();
		protocolNetInfo.extNetworkOperator = netInfo.networkOperator;
		protocolNetInfo.extNetworkType = netInfo.networkType;
		// The protocol field is a byte, so the boolean becomes 1 or 0.
		protocolNetInfo.isWap = netInfo.isWap ? (byte) 1 : 0;
		protocolNetInfo.wifiBssid = netInfo.wifiBssid;
		protocolNetInfo.wifiSsid = netInfo.wifiSsid;
		return protocolNetInfo;
	}

	public static byte[] serialize(JceStruct object) {
		
        // Stays null for a null object, and also when writeTo or toByteArray throws. The exception
        // is only printed into a local buffer and is not rethrown.
        byte[] result = null;

        if (object != null) {
            JceOutputStream es = new JceOutputStream();
            es.setServerEncoding("UTF-8");
            try {
            	object.writeTo(es);
            	result = es.toByteArray();
            } catch (Throwable e) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                e.printStackTrace(new PrintStream(baos));
                try {
                    baos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
        
        return result;
    
	}
	
}
