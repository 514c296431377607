package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum HuaweiModels {
    _HUAWEI_Y511_T00, _H30_T00, _HUAWEI_G520_0000, _HUAWEI_G610_U00, _HUAWEI_G610_T11, _H30_U10,
    _HUAWEI_P6_C00, _H30_T10, _HUAWEI_A199, _HUAWEI_Y321_C00, _HUAWEI_C8813D, _HUAWEI_U8825D,
    _HUAWEI_Y325_T00, _HUAWEI_G610_C00, _HUAWEI_Y320_T00, _HUAWEI_G750_T00
}
