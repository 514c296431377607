/*
 * Holds a service's profile and order statistics and converts it to and from the JCE tagged binary
 * format. writeTo emits the fields under tags 0 to 14, and readFrom reads back the same tags, so
 * each tag number must stay identical in both methods and in the peer's definition. readFrom marks
 * tags 0 to 4, 8, 9, 11 and 12 as required and the rest as optional.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServiceInfo extends JceStruct {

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

    /**
     * Every field except desc is written without a null check. desc is left out when null, so its
     * tag is then absent from the output, which matches readFrom reading tag 14 as optional.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.uid, 0);
        _os.write(this.nickName, 1);
        _os.write(this.status, 2);
        _os.write(this.name, 3);
        _os.write(this.url, 4);
        _os.write(this.gender, 5);
        _os.write(this.grade, 6);
        _os.write(this.joinTime, 7);
        _os.write(this.orderNumTotal, 8);
        _os.write(this.orderNumCurMon, 9);
        _os.write(this.orderNumCurWeek, 10);
        _os.write(this.onlineBeginTime, 11);
        _os.write(this.onlintTimeTotal, 12);
        _os.write(this.birthYear, 13);
        if (this.desc != null) {
            _os.write(this.desc, 14);
        }
    }

    /**
     * For numeric tags the current field value is passed as the default. An optional tag missing
     * from the input therefore leaves the field as it was, which is 0 on a fresh instance. The
     * boolean argument tells the stream whether the tag must be present.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.uid = _is.readString(0, true);
        this.nickName = _is.readString(1, true);
        this.status = _is.read(this.status, 2, true);
        this.name = _is.readString(3, true);
        this.url = _is.readString(4, true);
        this.gender = _is.read(this.gender, 5, false);
        this.grade = _is.read(this.grade, 6, false);
        this.joinTime = _is.read(this.joinTime, 7, false);
        // Required even though the neighbouring tags 5 to 7 are optional. Input lacking tag 8 or 9
        // is treated as an error by the stream, while input lacking 5, 6 or 7 is accepted.
        this.orderNumTotal = _is.read(this.orderNumTotal, 8, true);
        this.orderNumCurMon = _is.read(this.orderNumCurMon, 9, true);
        this.orderNumCurWeek = _is.read(this.orderNumCurWeek, 10, false);
        this.onlineBeginTime = _is.read(this.onlineBeginTime, 11, true);
        this.onlintTimeTotal = _is.read(this.onlintTimeTotal, 12, true);
        this.birthYear = _is.read(this.birthYear, 13, false);
        this.desc = _is.readString(14, false);
    }

}
