package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum HtcModels {
    _HTC_D816W, _HTC_T328D, _HTC_T328T, _HTC_T528T, _HTC_T528W, _HTC_INCREDIBLE_S,
    _HTC_EVO_3D_X515m, _HTC_T328W, _HTC_T528D
}
