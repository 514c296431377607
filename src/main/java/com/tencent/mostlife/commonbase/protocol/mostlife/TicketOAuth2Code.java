/*
 * Wraps a single opaque byte-array code under JCE tag 0. writeTo omits the tag when code is null,
 * and readFrom treats it as optional.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TicketOAuth2Code extends JceStruct {

    public byte[] code = null;

    public TicketOAuth2Code() {
    }

    public TicketOAuth2Code(byte[] code) {
        this.code = code;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.code != null) {
            _os.write(this.code, 0);
        }
    }

    /**
     * Template telling the generic read that tag 0 holds a byte array; the decoded Object is then
     * cast to byte[].
     */
    static byte[] cache_code;

    static {
        cache_code = new byte[1];
        cache_code[0] = (byte) 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = (byte[]) _is.read(TicketOAuth2Code.cache_code, 0, false);
    }

}
