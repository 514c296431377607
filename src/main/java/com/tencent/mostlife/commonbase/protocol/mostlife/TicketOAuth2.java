/*
 * Carries an OAuth2 ticket, an open id plus access and refresh tokens as raw bytes, in JCE tagged
 * form under tags 0, 1 and 2. All three tags are optional: writeTo leaves out any null field, and
 * readFrom requires none of them.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TicketOAuth2 extends JceStruct {

    public String openId     = "";
    public byte[] accessToken  = null;
    public byte[] refreshToken = null;

    public TicketOAuth2() {
    }

    public TicketOAuth2(String openId, byte[] accessToken, byte[] refreshToken) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.openId != null) {
            _os.write(this.openId, 0);
        }
        if (this.accessToken != null) {
            _os.write(this.accessToken, 1);
        }
        if (this.refreshToken != null) {
            _os.write(this.refreshToken, 2);
        }
    }

    /**
     * These one-byte arrays serve only as type templates. The generic read call inspects the
     * object it is given to learn that tags 1 and 2 hold byte arrays, and its Object result is
     * cast back to byte[].
     */
    static byte[] cache_accessToken;

    static byte[] cache_refreshToken;

    static {
        cache_accessToken = new byte[1];
        cache_accessToken[0] = (byte) 0;
        cache_refreshToken = new byte[1];
        cache_refreshToken[0] = (byte) 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.openId = _is.readString(0, false);
        this.accessToken = (byte[]) _is.read(TicketOAuth2.cache_accessToken, 1, false);
        this.refreshToken = (byte[]) _is.read(TicketOAuth2.cache_refreshToken, 2, false);
    }

}
