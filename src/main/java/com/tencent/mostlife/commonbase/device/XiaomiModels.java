package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum XiaomiModels {
    _2013022, _HM_1SC, _HM_NOTE_1TD, _MI_1S
}
