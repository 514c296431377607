package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum OppoTabletModels {
    _R821T, _R819T, _R831T, _R827T, _R829T, _R815T, _R823T, _U707T, _R833T, _R813T
}
