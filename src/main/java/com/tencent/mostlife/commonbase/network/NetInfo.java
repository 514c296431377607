package com.tencent.mostlife.commonbase.network;

/**
 * A snapshot of the current connection.
 */
public class NetInfo {
    public NetworkType netType = NetworkType.UNKNOWN;
    /** MCC+MNC of the mobile network, "" when unknown. */
    public String networkOperator = "";
    /** Subtype name of the connection, e.g. "LTE"; "" for Wi-Fi or none. */
    public String networkType = "";
    public boolean isWap = false;
    public String wifiSsid = "";
    public String wifiBssid = "";
}
