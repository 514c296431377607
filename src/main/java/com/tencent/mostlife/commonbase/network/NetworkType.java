package com.tencent.mostlife.commonbase.network;

/**
 * The kind of the current connection; getValue is the value sent in the request head.
 */
public enum NetworkType {
    NO_NETWORK((byte) 0),
    WIFI((byte) 1),
    MOBILE_2G((byte) 2),
    MOBILE_3G((byte) 3),
    MOBILE_4G((byte) 4),
    UNKNOWN((byte) 5);

    private final byte value;

    NetworkType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
