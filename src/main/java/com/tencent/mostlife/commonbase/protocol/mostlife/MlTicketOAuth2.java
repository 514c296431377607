/*
 * Holds five OAuth2 credential strings as optional JCE tags 0 to 4. writeTo skips any null field
 * and readFrom accepts any of them being absent, so a ticket can carry only the values it has.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MlTicketOAuth2 extends JceStruct {

	public String openId = "";
	public String accessToken = "";
	public String code = "";
	public String refreshToken = "";
	public String pf = "";

	public MlTicketOAuth2() {
	}

	public MlTicketOAuth2(String openId, String accessToken, String code, String refreshToken, String pf) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.code = code;
		this.refreshToken = refreshToken;
		this.pf = pf;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		// Each tag written here must match the tag readFrom uses for the same field, since the
		// tag, not the field name, identifies the value in the stream.
		if (openId != null) {
			os.write(openId, 0);
		}
		if (accessToken != null) {
			os.write(accessToken, 1);
		}
		if (code != null) {
			os.write(code, 2);
		}
		if (refreshToken != null) {
			os.write(refreshToken, 3);
		}
		if (pf != null) {
			os.write(pf, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		openId = is.readString(0, false);
		accessToken = is.readString(1, false);
		code = is.readString(2, false);
		refreshToken = is.readString(3, false);
		pf = is.readString(4, false);
	}
}
