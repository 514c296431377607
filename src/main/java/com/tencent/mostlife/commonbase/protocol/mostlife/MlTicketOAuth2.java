package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * All five strings are optional: null ones are skipped on write and every read passes false.
 */
public final class MlTicketOAuth2 extends f {

	public String openId = "";
	public String accessToken = "";
	public String code = "";
	public String refreshToken = "";
	public String pf = "";

	public MlTicketOAuth2() {
	}

	/**
	 * Arguments are taken in tag order, 0 for openId through 4 for pf.
	 */
	public MlTicketOAuth2(String openId, String accessToken, String code, String refreshToken, String pf) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.code = code;
		this.refreshToken = refreshToken;
		this.pf = pf;
	}

	@Override
	public void writeTo(e os) {
		if (openId != null) {
			os.a(openId, 0);
		}
		if (accessToken != null) {
			os.a(accessToken, 1);
		}
		if (code != null) {
			os.a(code, 2);
		}
		if (refreshToken != null) {
			os.a(refreshToken, 3);
		}
		if (pf != null) {
			os.a(pf, 4);
		}
	}

	@Override
	public void readFrom(d is) {
		openId = is.a(0, false);
		accessToken = is.a(1, false);
		code = is.a(2, false);
		refreshToken = is.a(3, false);
		pf = is.a(4, false);
	}
}
