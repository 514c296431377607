package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum MiscModels {
    _COOLPAD_5950, _8022, _8020, _8060, _5860A
}
