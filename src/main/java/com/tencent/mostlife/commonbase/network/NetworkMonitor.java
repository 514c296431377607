/*
 * Tracks the device's connection as a NetInfo snapshot. start must run first: it keeps the
 * application context, reads the current state and registers a CONNECTIVITY_ACTION receiver. On
 * every broadcast the receiver rebuilds the snapshot through readNetInfo and passes it to
 * onNetInfo on the singleton. The static getters read the volatile snapshot from any thread.
 * onNetInfo replaces the snapshot and notifies listeners only when the NetworkType has changed;
 * listeners sit in a copy-on-write list, so registering during a notification does not disturb it.
 */
package com.tencent.mostlife.commonbase.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the current connection state, updated by a CONNECTIVITY_ACTION receiver that start
 * registers, and tells registered listeners (on the main thread) when it changes.
 */
public class NetworkMonitor {

    public interface NetworkListener {
        void onConnected(NetworkType type);

        void onDisconnected(NetworkType type);

        void onConnectivityChanged(NetworkType oldType, NetworkType newType);
    }

    private static final NetworkMonitor instance = new NetworkMonitor();

    /**
     * Kept as the application context, so this static field never holds an activity.
     */
    private static Context context;

    /**
     * Before start this is a default NetInfo of type UNKNOWN, so isAvailable returns true until
     * the first read.
     */
    private static volatile NetInfo netInfo = new NetInfo();

    private final CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<NetworkListener>();

    public static NetworkMonitor getInstance() {
        return instance;
    }

    /**
     * Reads the current state and registers the receiver; called once from the Application.
     */
    public static void start(Context ctx) {
        context = ctx.getApplicationContext();
        // Read before the receiver is registered, so the first broadcast is compared with the real
        // starting state rather than with UNKNOWN.
        netInfo = readNetInfo();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                instance.onNetInfo(readNetInfo());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static NetInfo getNetInfo() {
        return netInfo;
    }

    public static NetworkType getNetworkType() {
        return netInfo.netType;
    }

    public static boolean isAvailable() {
        return getNetworkType() != NetworkType.NO_NETWORK;
    }

    public void register(NetworkListener listener) {
        // addIfAbsent keeps each listener in the list at most once.
        listeners.addIfAbsent(listener);
    }

    public void unregister(NetworkListener listener) {
        listeners.remove(listener);
    }

    private void onNetInfo(NetInfo info) {
        // The old type is taken before the snapshot is replaced. The snapshot is replaced even
        // when the type is unchanged, so a new SSID or operator is kept without notifying anyone.
        NetworkType oldType = netInfo.netType;
        NetworkType newType = info.netType;
        netInfo = info;
        if (oldType == newType) {
            return;
        }
        for (NetworkListener listener : listeners) {
            // Example: WIFI to NO_NETWORK calls onDisconnected(WIFI); NO_NETWORK to MOBILE_4G
            // calls onConnected(MOBILE_4G); WIFI to MOBILE_3G calls onConnectivityChanged(WIFI,
            // MOBILE_3G).
            if (newType == NetworkType.NO_NETWORK) {
                listener.onDisconnected(oldType);
            } else if (oldType == NetworkType.NO_NETWORK) {
                listener.onConnected(newType);
            } else {
                listener.onConnectivityChanged(oldType, newType);
            }
        }
    }

    private static NetInfo readNetInfo() {
        NetInfo info = new NetInfo();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as NO_NETWORK, and every
        // other field keeps its default.
        if (active == null || !active.isConnected()) {
            info.netType = NetworkType.NO_NETWORK;
            return info;
        }
        if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            info.netType = NetworkType.WIFI;
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            // When getConnectionInfo returns null, SSID and BSSID stay empty.
            if (wifiInfo != null) {
                info.wifiSsid = wifiInfo.getSSID();
                info.wifiBssid = wifiInfo.getBSSID();
            }
            return info;
        }
        // Any connection that is not Wi-Fi is treated as mobile, and its type comes from the
        // subtype.
        info.netType = mobileType(active.getSubtype());
        info.networkType = active.getSubtypeName();
        String apn = active.getExtraInfo();
        // An APN extra that contains "wap", in any case, marks a WAP connection; a null extra
        // means not WAP.
        info.isWap = apn != null && apn.toLowerCase().contains("wap");
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        info.networkOperator = tm.getNetworkOperator();
        return info;
    }

    /**
     * Subtypes not listed here map to UNKNOWN, which isAvailable still counts as connected.
     */
    private static NetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
