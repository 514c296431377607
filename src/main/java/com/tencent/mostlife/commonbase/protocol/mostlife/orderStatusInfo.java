/*
 * Pairs an order id with an integer status code for JCE encoding at tags 0 and 1. Both tags are
 * optional on read, and the id is dropped from the output when null.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class orderStatusInfo extends JceStruct {

    static int cache_status = 0;

    public String  orderId = "";
    public int     status  = 0;

    public orderStatusInfo() {
    }

    public orderStatusInfo(String orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.orderId != null) {
            _os.write(this.orderId, 0);
        }
        _os.write(this.status, 1);
    }

    /**
     * Since status is optional and its current value is passed as the default, a message lacking
     * tag 1 yields 0 on a fresh instance. An instance read into again keeps its earlier status in
     * that case.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.orderId = _is.readString(0, false);
        this.status = _is.read(this.status, 1, false);
    }

}
