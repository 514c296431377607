package com.tencent.mostlife.commonbase.device;

/**
 * Per-device overrides written by DeviceConfig. Flags start true and are only ever cleared; each
 * array holds two values.
 */
public class DeviceSettings {
    public static boolean flagA = true;
    public static boolean flagB = true;
    public static boolean flagC = true;
    public static boolean flagD = true;
    public static boolean flagF = true;
    public static int[] valuesE = new int[2];
    public static int[] valuesG = new int[2];
    public static int[] valuesI = new int[2];
}
