package com.tencent.mostlife.commonbase.util;

import android.text.TextUtils;

/**
 * Mutable holder for device, build, network and user fields. The fields are set one at a time
 * through setters and then joined into delimited strings: build() uses one layout, and
 * buildReportString() uses another that embeds buildShortId(). Nothing is validated. A string
 * field never set prints as "null" and an int field as 0.
 */
public final class ReportParams {

    public String brand; //手机品牌
    public String model; //手机型号
    public String imei; //手机的IMEI
    public String osVersion; //系统版本
    public String userId; //用户ID
    public String channel; //渠道号
    public int height; //手机屏幕高度
    public int width;
    public String network; //网络类型
    public String subBrand;
    public String platform;
    public String buildNumber;
    public String buildType;
    public String androidVersion;
    public String versionCode;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSubBrand(String subBrand) {
        this.subBrand = subBrand;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * The QUA string sent in every request head. Uses only what AppInfo sets:
     * platform_osVersion_buildNumber_buildType/versionCode&androidVersion&model&w_h&channel.
     */
    public String build() {
        // For example, width 1080 and height 1920 produce "...&1080_1920&" followed by channel.
        StringBuffer sb = new StringBuffer();
        sb.append(platform).append("_").append(osVersion).append("_").append(buildNumber).append("_").append(buildType)
                .append("/").append(versionCode).append("&").append(androidVersion).append("&").append(model)
                .append("&").append(width).append("_").append(height).append("&").append(channel);
        return sb.toString();
    }

    // Joins the collected fields into one "&"-separated report string
    public String buildReportString() {
        // The short id is built first and appears twice, so model must already be set and
        // non-empty before this call.
        String shortId = buildShortId();
        StringBuffer sb = new StringBuffer();
        sb.append(brand);
        sb.append("_");
        sb.append(model);
        // The subBrand segment, followed by imei, is added only when subBrand is non-empty.
        if (!TextUtils.isEmpty(subBrand)) {
            sb.append("_").append(subBrand).append("_").append(imei);
        }
        // Width and height are cut with integer division by 16: 1080 and 1920 become "67_120_14&".
        // The "14", "NA" and "V3" parts are fixed text.
        sb.append("/").append(shortId).append("&NA/").append(shortId).append("/")
                .append(osVersion).append("_").append(imei).append("&")
                .append(network).append("&").append(width / 16).append("_").append(height / 16).append("_").append("14&")
                .append(channel).append("&").append(userId)
                .append("&").append("NA").append("&").append("V3");
        return sb.toString();
    }

    /**
     * Joins "0", the first character of model and imei; model "Pixel" with imei "123" gives
     * "0P123". A null or empty model makes subSequence throw.
     */
    public String buildShortId() {
        StringBuffer shortId = new StringBuffer();
        shortId.append("0").append(model.subSequence(0, 1)).append(imei);
        return shortId.toString();
    }

}
