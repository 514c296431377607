/*
 * Describes a user account for JCE serialization under tags 0 to 16: contact ids, profile, current
 * location, saved addresses, interest tags, a bitmap and an info string. writeTo always writes
 * uid, phone and the primitive fields type, gender and bitmap, and skips any other field that is
 * null. readFrom requires only uid, phone and type and reads the rest as optional. The two nested
 * values, a LocationInfo and a list of CommonAddr, are decoded through static template objects
 * that show the stream what type to build.
 */
package com.tencent.mostlife.commonbase.protocol.mostlife;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UserInfo extends JceStruct {

    public String                uid          = "";
    public String                phone        = "";
    public String                name         = "";
    public int                   type         = 0;
    public String                wxid         = "";
    public String                qqid         = "";
    public int                   gender       = 0;
    public String                birth        = "";
    public LocationInfo          currentAddr  = null;
    public ArrayList<CommonAddr> commonAddr   = null;
    public String                tagMovie     = "";
    public String                tagRestaurant= "";
    public String                tagTravel    = "";
    public String                tagPerson    = "";
    public String                url          = "";
    public long			     bitmap       = 0L;
    public String                info         = "";

    public UserInfo() {
    }

    public UserInfo( String uid, String phone, String name, int type, String wxid,
                     String qqid, int gender, String birth, LocationInfo currentAddr,
                     ArrayList<CommonAddr> commonAddr, String tagMovie, String tagRestaurant,
                     String tagTravel, String tagPerson, String url, long bitmap,
                     String info) {
        this.uid = uid;
        this.phone = phone;
        this.name = name;
        this.type = type;
        this.wxid = wxid;
        this.qqid = qqid;
        this.gender = gender;
        this.birth = birth;
        this.currentAddr = currentAddr;
        this.commonAddr = commonAddr;
        this.tagMovie = tagMovie;
        this.tagRestaurant = tagRestaurant;
        this.tagTravel = tagTravel;
        this.tagPerson = tagPerson;
        this.url = url;
        this.bitmap = bitmap;
        this.info = info;
    }

    /**
     * Tag numbers follow field order. Skipping a null field leaves a gap in the tags rather than
     * renumbering later fields, so a reader still finds info at tag 16 even if, for example, tag 8
     * was absent.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.uid, 0);
        _os.write(this.phone, 1);
        if (this.name != null) {
            _os.write(this.name, 2);
        }
        _os.write(this.type, 3);
        if (this.wxid != null) {
            _os.write(this.wxid, 4);
        }
        if (this.qqid != null) {
            _os.write(this.qqid, 5);
        }
        _os.write(this.gender, 6);
        if (this.birth != null) {
            _os.write(this.birth, 7);
        }
        if (this.currentAddr != null) {
            _os.write(this.currentAddr, 8);
        }
        if (this.commonAddr != null) {
            _os.write(this.commonAddr, 9);
        }
        if (this.tagMovie != null) {
            _os.write(this.tagMovie, 10);
        }
        if (this.tagRestaurant != null) {
            _os.write(this.tagRestaurant, 11);
        }
        if (this.tagTravel != null) {
            _os.write(this.tagTravel, 12);
        }
        if (this.tagPerson != null) {
            _os.write(this.tagPerson, 13);
        }
        if (this.url != null) {
            _os.write(this.url, 14);
        }
        // bitmap is a primitive long, so it is written even when 0 and fills tag 15 in every
        // encoding.
        _os.write(this.bitmap, 15);
        if (this.info != null) {
            _os.write(this.info, 16);
        }
    }

    /**
     * Templates for the generic read: a blank LocationInfo for tag 8, and a list holding one blank
     * CommonAddr. The list's single element shows the stream the element type of the list at tag
     * 9.
     */
    static LocationInfo cache_currentAddr;
    static ArrayList<CommonAddr> cache_commonAddr;

    static {
        cache_currentAddr = new LocationInfo();

        cache_commonAddr = new ArrayList<CommonAddr>();
        CommonAddr defaultAddr = new CommonAddr();
        cache_commonAddr.add(defaultAddr);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.uid = _is.readString(0, true);
        this.phone = _is.readString(1, true);
        this.name = _is.readString(2, false);
        // type is the only required non-string field. Numeric reads pass the current value as the
        // default, so a missing optional gender leaves 0 on a new instance.
        this.type = _is.read(this.type, 3, true);
        this.wxid = _is.readString(4, false);
        this.qqid = _is.readString(5, false);
        this.gender = _is.read(this.gender, 6, false);
        this.birth = _is.readString(7, false);
        // The decoded values come back as Object and are cast. The cast to ArrayList<CommonAddr>
        // is unchecked, so the element type depends on the template's element.
        this.currentAddr = (LocationInfo) _is.read(cache_currentAddr, 8, false);
        this.commonAddr = (ArrayList<CommonAddr>) _is.read((Object) cache_commonAddr, 9, false);
        this.tagMovie = _is.readString(10, false);
        this.tagRestaurant = _is.readString(11, false);
        this.tagTravel = _is.readString(12, false);
        this.tagPerson = _is.readString(13, false);
        this.url = _is.readString(14, false);
        this.bitmap = _is.read(this.bitmap, 15, false);
        this.info = _is.readString(16, false);
    }

}
