package com.tencent.mostlife.commonbase.device;

/**
 * Model names DeviceConfig only parses; none are listed, so every name counts as unknown.
 */
public enum LgModels {
}
