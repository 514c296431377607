package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.a.d;
import com.qq.taf.a.e;
import com.qq.taf.a.f;

/**
 * Field numbers 0 to 14 follow declaration order. writeTo and readFrom must use the same number
 * for each field, so renumbering one side alone breaks the pairing.
 */
public final class ServiceInfo extends f {

    public String  uid             = "";
    public String  nickName        = "";
    public int     status          = 0;
    public String  name            = "";
    public String  url             = "";
    public int     gender          = 0;
    public double  grade           = 0;
    public int     joinTime        = 0;
    public int     orderNumTotal   = 0;
    public int     orderNumCurMon  = 0;
    public int     orderNumCurWeek = 0;
    public int     onlineBeginTime = 0;
    public int     onlintTimeTotal = 0;
    public int     birthYear       = 0;
    public String  desc            = "";

    public ServiceInfo() {
    }

    /**
     * Arguments are stored as given, with no null check. Only desc is guarded in writeTo, so the
     * other strings reach _os.a exactly as passed.
     */
    public ServiceInfo(String uid, String nickName, int status, String name,
                       String url, int gender, double grade, int joinTime,
                       int orderNumTotal, int orderNumCurMon, int orderNumCurWeek,
                       int onlineBeginTime, int onlintTimeTotal, int birthYear,
                       String desc) {
        this.uid = uid;
        this.nickName = nickName;
        this.status = status;
        this.name = name;
        this.url = url;
        this.gender = gender;
        this.grade = grade;
        this.joinTime = joinTime;
        this.orderNumTotal = orderNumTotal;
        this.orderNumCurMon = orderNumCurMon;
        this.orderNumCurWeek = orderNumCurWeek;
        this.onlineBeginTime = onlineBeginTime;
        this.onlintTimeTotal = onlintTimeTotal;
        this.birthYear = birthYear;
        this.desc = desc;
    }

    @Override
    public void writeTo(e _os) {
        _os.a(this.uid, 0);
        _os.a(this.nickName, 1);
        _os.a(this.status, 2);
        _os.a(this.name, 3);
        _os.a(this.url, 4);
        _os.a(this.gender, 5);
        _os.a(this.grade, 6);
        _os.a(this.joinTime, 7);
        _os.a(this.orderNumTotal, 8);
        _os.a(this.orderNumCurMon, 9);
        _os.a(this.orderNumCurWeek, 10);
        _os.a(this.onlineBeginTime, 11);
        _os.a(this.onlintTimeTotal, 12);
        _os.a(this.birthYear, 13);
        // desc is the only field skipped when null, so a null desc leaves number 14 absent.
        if (this.desc != null) {
            _os.a(this.desc, 14);
        }
    }

    @Override
    public void readFrom(d _is) {
        this.uid = _is.a(0, true);
        this.nickName = _is.a(1, true);
        this.status = _is.a(this.status, 2, true);
        this.name = _is.a(3, true);
        this.url = _is.a(4, true);
        // The flag is false for gender, grade, joinTime, orderNumCurWeek, birthYear and desc,
        // although writeTo passes every field except desc unconditionally.
        this.gender = _is.a(this.gender, 5, false);
        this.grade = _is.a(this.grade, 6, false);
        this.joinTime = _is.a(this.joinTime, 7, false);
        this.orderNumTotal = _is.a(this.orderNumTotal, 8, true);
        this.orderNumCurMon = _is.a(this.orderNumCurMon, 9, true);
        this.orderNumCurWeek = _is.a(this.orderNumCurWeek, 10, false);
        this.onlineBeginTime = _is.a(this.onlineBeginTime, 11, true);
        this.onlintTimeTotal = _is.a(this.onlintTimeTotal, 12, true);
        this.birthYear = _is.a(this.birthYear, 13, false);
        this.desc = _is.a(14, false);
    }

}
