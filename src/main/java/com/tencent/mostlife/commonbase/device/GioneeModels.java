package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum GioneeModels {
    _V182, _GN137
}
