package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig has overrides for (names as built by DeviceConfig.toEnumName).
 */
public enum SamsungModels {
    _GT_I8552, _GT_S7572, _GT_I8262D, _GT_N7102, _SM_N9009, _GT_I9152, _GT_S7562I, _SCH_I959,
    _GT_I8558, _SM_N9002, _SCH_I869, _SCH_N719, _GT_I9502, _GT_I9082, _SCH_I829, _GT_I9158,
    _SCH_I879, _SM_G3812, _SM_G7108, _SM_G3502U, _SM_G3502, _GT_S6352, _SCH_W2013, _SM_G3819D,
    _SCH_I939, _SM_G7106, _GT_I9082I
}
