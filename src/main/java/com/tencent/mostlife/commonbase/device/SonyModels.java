package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum SonyModels {
    _MT15I, _S39H, _LT26I, _LT26II
}
