package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum OnePlusModels {
    _COOLPAD_8297, _COOLPAD_8079, _COOLPAD_7296, _COOLPAD_7295C, _COOLPAD_7295A, _COOLPAD_8076D,
    _COOLPAD7295, _8720, _COOLPAD_7270
}
