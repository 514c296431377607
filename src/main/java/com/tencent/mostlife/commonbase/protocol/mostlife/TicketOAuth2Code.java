package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class TicketOAuth2Code extends f {

    public byte[] code = null;

    public TicketOAuth2Code() {
    }

    public TicketOAuth2Code(byte[] code) {
        this.code = code;
    }

    /**
     * A null code leaves number 0 out entirely, which is the state right after the no-argument
     * constructor.
     */
    @Override
    public void writeTo(e _os) {
        if (this.code != null) {
            _os.a(this.code, 0);
        }
    }

    static byte[] cache_code;

    static {
        cache_code = new byte[1];
        cache_code[0] = (byte) 0;
    }

    @Override
    public void readFrom(d _is) {
        this.code = (byte[]) _is.a(TicketOAuth2Code.cache_code, 0, false);
    }

}
