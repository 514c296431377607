package com.tencent.mostlife.commonbase.device;

/**
 * Marks a class that maps a device model name to overrides in DeviceSettings.
 */
public interface DeviceModelRules {
}
