package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum LenovoModels {
    _S890, _LENOVO_S890, _LENOVO_A308T, _LENOVO_A850, _LENOVO_A630T, _LENOVO_A278T, _LENOVO_S720,
    _LENOVO_A820, _LENOVO_A390T, _LENOVO_A820T, _LENOVO_A670T, _LENOVO_A789
}
