package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

public final class orderStatusInfo extends f {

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
    public void writeTo(e _os) {
        if (this.orderId != null) {
            _os.a(this.orderId, 0);
        }
        _os.a(this.status, 1);
    }

    @Override
    public void readFrom(d _is) {
        this.orderId = _is.a(0, false);
        this.status = _is.a(this.status, 1, false);
    }

}
