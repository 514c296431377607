/*
 * Applies per-device tuning by writing fixed values into the static fields of DeviceSettings, with
 * the values chosen from a phone model string. Each brand method turns the model into an enum
 * constant name with toEnumName and looks it up in that brand's enum. On a match, a switch clears
 * some of flagA, flagB, flagC, flagD and flagF and sets slots of valuesE, valuesG or valuesI. An
 * unknown or unconvertible model makes the lookup throw, and the method then returns with every
 * setting left as it was. No method resets a field it does not name, so DeviceSettings is
 * process-wide shared state and after several calls each field holds its last write.
 */
package com.tencent.mostlife.commonbase.device;

public class DeviceConfig implements DeviceModelRules {

    /**
     * Holds the shared instance once getInstance has built it; it is public and non-final, so
     * other code can also read or overwrite it directly.
     */
    public static DeviceConfig instance;

    public static DeviceConfig getInstance() {
        // The outer null check lets calls after the first skip the lock; the inner check, made
        // while holding the class lock, stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (DeviceConfig.class) {
                if (instance == null) {
                    instance = new DeviceConfig();
                }
            }
        }
        // Every caller gets the object stored in the static field, so all brand methods run on one
        // instance; they keep no per-instance state and write only to DeviceSettings.
        return instance;
    }

    // Samsung
    public void applySamsungModel(String model) {
        // Tunes Samsung models: the string is mapped to a SamsungModels constant and, for listed
        // constants, a fixed set of DeviceSettings writes is made; anything else leaves the
        // settings untouched.
        SamsungModels samsungModel;
        try {
            // valueOf matches names exactly, so "GT-I8552" only works because toEnumName turns it
            // into "_GT_I8552"; a name with any other spelling throws IllegalArgumentException.
            samsungModel = SamsungModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            // The catch covers both a name missing from the enum and a null model, which fails
            // inside toEnumName; either way no setting is written and the caller gets no sign of
            // it.
            return;
        }
        // Each case writes only the fields it names, and never sets a flag back to true; calling
        // this after another brand method therefore keeps that method's writes for fields not
        // named here.
        switch (samsungModel) {
            // Shared by several Samsung and Huawei models: flagD is cleared and valuesE becomes
            // {0, 3}, while flagF and valuesG keep whatever they held before.
            case _GT_I8552: {
                DeviceSettings.flagD = false;
                // Slots 0 and 1 are written directly, so valuesE must hold at least two entries; a
                // shorter array would throw ArrayIndexOutOfBoundsException, which this catch-free
                // switch would pass to the caller.
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            case _GT_S7572: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            case _GT_I8262D: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            // Unlike the other cases that clear flagF, this one sets valuesG to {0, 0} rather than
            // {8, 0}, so both value pairs end at zero.
            case _GT_N7102: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 0;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            // Clears both flagD and flagF and sets valuesE to {0, 0} and valuesG to {8, 0}; most
            // Samsung entries repeat exactly this block, so a change meant for all of them has to
            // be made in each case.
            case _SM_N9009: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _GT_I9152: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            // Same shape as the {0, 3} group, but valuesE[1] becomes 5.
            case _GT_S7562I: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 5;
                break;
            }

            case _SCH_I959: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            // Clears only flagD and zeroes valuesE; flagF and valuesG are not touched, which sets
            // this apart from the larger {8, 0} group.
            case _GT_I8558: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            case _SM_N9002: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            case _SCH_I869: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _SCH_N719: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _GT_I9502: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _GT_I9082: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _SCH_I829: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _GT_I9158: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            case _SCH_I879: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _SM_G3812: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            // The only Samsung case that sets valuesE[1] to 8.
            case _SM_G7108: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 8;
                break;
            }

            case _SM_G3502U: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            case _SM_G3502: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            case _GT_S6352: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _SCH_W2013: {
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _SM_G3819D: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            // These last three cases clear flagF and set valuesG to {8, 0} but leave flagD and
            // valuesE alone, so a value an earlier call wrote there survives.
            case _SCH_I939: {
                DeviceSettings.flagF = false;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _SM_G7106: {
                DeviceSettings.flagF = false;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            case _GT_I9082I: {
                DeviceSettings.flagF = false;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 0;
                break;
            }

            // A constant that exists in the enum but has no case here is found yet changes
            // nothing, the same result as an unknown model.
            default:
                break;
        }
    }

    // Htc
    public void applyHtcModel(String model) {
        // Tunes HTC models by the same lookup-then-switch steps as the Samsung method; of the
        // methods shown, only this one writes valuesI.
        HtcModels htcModel;
        try {
            htcModel = HtcModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (htcModel) {
            // Only slot 1 of valuesI is set to 0; slot 0 keeps its earlier value. valuesG becomes
            // {7, 7}.
            case _HTC_D816W: {
                DeviceSettings.flagF = false;
                DeviceSettings.valuesG[0] = 7;
                DeviceSettings.valuesG[1] = 7;
                DeviceSettings.valuesI[1] = 0;
                break;
            }


            // Differs from the T528D case below only by also clearing flagB.
            case _HTC_T328D: {
                DeviceSettings.flagB = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 7;
                DeviceSettings.valuesI[1] = 0;
                break;
            }


            // These constants fall through to one body, so all five only clear flagB and write no
            // value arrays.
            case _HTC_T328T:
            case _HTC_T528T:
            case _HTC_T528W:
            case _HTC_INCREDIBLE_S:
            case _HTC_EVO_3D_X515m: {
                DeviceSettings.flagB = false;
                break;
            }

            // Writes the most fields of any HTC case: flags B, D and F are cleared, valuesE
            // becomes {0, 7}, valuesG becomes {7, 7} and valuesI[1] becomes 0.
            case _HTC_T328W: {
                DeviceSettings.flagB = false;
                DeviceSettings.flagD = false;
                DeviceSettings.flagF = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 7;
                DeviceSettings.valuesG[0] = 7;
                DeviceSettings.valuesG[1] = 7;
                DeviceSettings.valuesI[1] = 0;
                break;
            }

            // Clears flagF, sets valuesG to {8, 7} and valuesI[1] to 0, leaving flagB unchanged.
            case _HTC_T528D: {
                DeviceSettings.flagF = false;
                DeviceSettings.valuesG[0] = 8;
                DeviceSettings.valuesG[1] = 7;
                DeviceSettings.valuesI[1] = 0;
                break;
            }

            default:
                break;
        }
    }

    // Coolpad
    public void checkCoolpadModel(String model) {
        // Only looks the name up: the constant is discarded and any exception is swallowed, so the
        // call writes no setting and returns nothing whatever the model is.
        try {
            CoolpadModels.valueOf(toEnumName(model));
        } catch (Exception e) {
        }
    }

    // Huawei
    public void applyHuaweiModel(String model) {
        // Tunes Huawei models; every listed case clears flagD and sets valuesE with slot 0 at 0,
        // varying only valuesE[1].
        HuaweiModels huaweiModel;
        try {
            huaweiModel = HuaweiModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (huaweiModel) {
            // The one Huawei case that leaves valuesE at {0, 0}.
            case _HUAWEI_Y511_T00: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            case _H30_T00: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            case _HUAWEI_G520_0000: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            case _HUAWEI_G610_U00: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            // valuesE[1] takes one of three values across the Huawei cases: 1 here and for
            // H30_U10, H30_T10, Y325_T00 and G750_T00; 3 or 5 for the others.
            case _HUAWEI_G610_T11: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _H30_U10: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _HUAWEI_P6_C00: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            case _H30_T10: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            // valuesE becomes {0, 5}, shared with Y321_C00, U8825D and Y320_T00.
            case _HUAWEI_A199: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 5;
                break;
            }

            case _HUAWEI_Y321_C00: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 5;
                break;
            }

            case _HUAWEI_C8813D: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            case _HUAWEI_U8825D: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 5;
                break;
            }

            case _HUAWEI_Y325_T00: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _HUAWEI_G610_C00: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            case _HUAWEI_Y320_T00: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 5;
                break;
            }

            case _HUAWEI_G750_T00: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            default:
                break;
        }
    }

    // Zte
    public void applyZteModel(String model) {
        // Tunes ZTE models; only one constant has a case, so any other match returns with no
        // write.
        ZteModels zteModel;
        try {
            zteModel = ZteModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (zteModel) {
            // Clears flagB alone, the same single write as the grouped HTC cases and three of the
            // Sony ones.
            case _ZTE_V889D: {
                DeviceSettings.flagB = false;
                break;
            }

            default:
                break;
        }
    }

    // Lg
    public void checkLgModel(String model) {
        // Like the Coolpad check, it swallows any failure and discards the constant, so no setting
        // changes.
        try {
            LgModels.valueOf(toEnumName(model));
        } catch (Exception e) {
        }
    }

    // Xiaomi
    public void applyXiaomiModel(String model) {
        // Tunes Xiaomi models with the same lookup-then-switch steps; the leading underscore from
        // toEnumName is what lets a digit-only model such as "2013022" match a constant.
        XiaomiModels xiaomiModel;
        try {
            xiaomiModel = XiaomiModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (xiaomiModel) {
            case _2013022: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            // The only Xiaomi case with a nonzero valuesE[0]: both slots become 3.
            case _HM_1SC: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 3;
                DeviceSettings.valuesE[1] = 3;
                break;
            }

            case _HM_NOTE_1TD: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            // Of all the brand methods, only this case clears flagA, and it writes nothing else.
            case _MI_1S: {
                DeviceSettings.flagA = false;
                break;
            }

            default:
                break;
        }
    }

    // Zopo
    public void checkZopoModel(String model) {
        // Swallows the lookup result and any failure, so no setting is written.
        try {
            ZopoModels.valueOf(toEnumName(model));
        } catch (Exception e) {
        }
    }

    // Oppo
    public void applyOppoPhoneModel(String model) {
        // Tunes Oppo phone models; all three listed cases make the same writes, flagD cleared and
        // valuesE set to {0, 1}.
        OppoPhoneModels oppoPhoneModel;
        try {
            oppoPhoneModel = OppoPhoneModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (oppoPhoneModel) {
            case _R811: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _R801: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _U701: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            default:
                break;
        }
    }

    // Motorola
    public void checkMotorolaModel(String model) {
        // Looks the model up in MotorolaModels and then drops the result, so the call leaves
        // DeviceSettings as it was.
        try {
            MotorolaModels.valueOf(toEnumName(model));
        } catch (Exception e) {
        }
    }

    // OnePlus
    public void checkOnePlusModel(String model) {
        // Unlike the other check methods, this one keeps the looked-up constant and switches on
        // it, writing settings the way the apply methods do.
        OnePlusModels onePlusModel;
        try {
            onePlusModel = OnePlusModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (onePlusModel) {
            // Clears flagD and sets valuesE to {0, 1}, the pattern for most constants in this
            // method.
            case _COOLPAD_8297: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            // valuesE becomes {2, 2}, shared with _COOLPAD_8076D; both slots hold the same nonzero
            // value.
            case _COOLPAD_8079: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 2;
                DeviceSettings.valuesE[1] = 2;
                break;
            }

            case _COOLPAD_7296: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _COOLPAD_7295C: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _COOLPAD_7295A: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _COOLPAD_8076D: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 2;
                DeviceSettings.valuesE[1] = 2;
                break;
            }

            // This constant has no underscore between the letters and digits, so it matches only a
            // model written with none there, such as "Coolpad7295"; "Coolpad 7295" maps to
            // _COOLPAD_7295 instead.
            case _COOLPAD7295: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _8720: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            // valuesE becomes {0, 6}, the same pair MiscModels gives _COOLPAD_5950.
            case _COOLPAD_7270: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 6;
                break;
            }

            default:
                break;
        }
    }

    // Lenovo
    public void applyLenovoModel(String model) {
        // Tunes Lenovo models; every case clears flagD and sets valuesE to either {0, 1} or {2,
        // 2}.
        LenovoModels lenovoModel;
        try {
            lenovoModel = LenovoModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (lenovoModel) {
            // Both "S890" and "Lenovo S890" are listed as separate constants, so either form of
            // the model string reaches the same writes.
            case _S890: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _LENOVO_S890: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _LENOVO_A308T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _LENOVO_A850: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _LENOVO_A630T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            // One of two Lenovo cases, with A390T, that set valuesE to {2, 2}.
            case _LENOVO_A278T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 2;
                DeviceSettings.valuesE[1] = 2;
                break;
            }

            case _LENOVO_S720: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _LENOVO_A820: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _LENOVO_A390T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 2;
                DeviceSettings.valuesE[1] = 2;
                break;
            }

            case _LENOVO_A820T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _LENOVO_A670T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _LENOVO_A789: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            default:
                break;
        }
    }

    // Vivo
    public void applyVivoModel(String model) {
        // Tunes Vivo models; every case clears flagD and sets valuesE to {0, 1}, and some also
        // clear flagC.
        VivoModels vivoModel;
        try {
            vivoModel = VivoModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (vivoModel) {
            case _VIVO_Y11: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_Y17T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_Y11I_T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_Y15T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            // Also clears flagC, as do X1ST, S11T and Y3T; the remaining Vivo cases leave flagC as
            // it was.
            case _VIVO_S7T: {
                DeviceSettings.flagC = false;
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_X1ST: {
                DeviceSettings.flagC = false;
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_Y13: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            // Differs from _VIVO_S7T above by the trailing T in the model name and by leaving
            // flagC unchanged.
            case _VIVO_S7: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_Y19T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_S11T: {
                DeviceSettings.flagC = false;
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_Y3T: {
                DeviceSettings.flagC = false;
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_Y20T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _VIVO_S9: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            default:
                break;
        }
    }

    // Sony
    public void applySonyModel(String model) {
        // Tunes Sony models; three cases only clear flagB and one changes flagD and valuesE.
        SonyModels sonyModel;
        try {
            sonyModel = SonyModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (sonyModel) {
            case _MT15I: {
                DeviceSettings.flagB = false;
                break;
            }

            // The only Sony case that touches flagD and valuesE, setting the array to {0, 1}.
            case _S39H: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _LT26I: {
                DeviceSettings.flagB = false;
                break;
            }

            // "LT26ii" upper-cases to "_LT26II", so it reaches this case and not _LT26I; both
            // clear flagB either way.
            case _LT26II: {
                DeviceSettings.flagB = false;
                break;
            }

            default:
                break;
        }
    }

    // OppoTablet
    public void applyOppoTabletModel(String model) {
        // Tunes Oppo tablet models; each case clears flagD and sets valuesE to {0, 1} or {0, 0}.
        OppoTabletModels oppoTabletModel;
        try {
            oppoTabletModel = OppoTabletModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (oppoTabletModel) {
            case _R821T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _R819T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _R831T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            // valuesE is zeroed for this constant and for R829T and R833T; the other cases set
            // slot 1 to 1.
            case _R827T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            case _R829T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            case _R815T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _R823T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _U707T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _R833T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 0;
                break;
            }

            case _R813T: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            default:
                break;
        }
    }

    // Gionee
    public void applyGioneeModel(String model) {
        // Tunes Gionee models; both listed cases clear flagD and set valuesE to {0, 1}.
        GioneeModels gioneeModel;
        try {
            gioneeModel = GioneeModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (gioneeModel) {
            case _V182: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            case _GN137: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 1;
                break;
            }

            default:
                break;
        }
    }

    // Misc
    public void applyMiscModel(String model) {
        // Tunes models grouped under MiscModels; one case changes flagD and valuesE, and the
        // others only clear flagC.
        MiscModels miscModel;
        try {
            miscModel = MiscModels.valueOf(toEnumName(model));
        } catch (Exception e) {
            return;
        }
        switch (miscModel) {
            // Makes the same writes as the _COOLPAD_7270 case in the OnePlus method: flagD cleared
            // and valuesE set to {0, 6}.
            case _COOLPAD_5950: {
                DeviceSettings.flagD = false;
                DeviceSettings.valuesE[0] = 0;
                DeviceSettings.valuesE[1] = 6;
                break;
            }

            // This case and the next three only clear flagC, leaving every value array as it was.
            case _8022: {
                DeviceSettings.flagC = false;
                break;
            }

            case _8020: {
                DeviceSettings.flagC = false;
                break;
            }

            case _8060: {
                DeviceSettings.flagC = false;
                break;
            }

            case _5860A: {
                DeviceSettings.flagC = false;
                break;
            }

            default:
                break;
        }
    }

    // Turns a model name into its enum constant name, e.g. "GT-I8552" -> "_GT_I8552"
    public String toEnumName(String model) {
        // Each hyphen and each whitespace character becomes an underscore on its own, then the
        // whole string is upper-cased and prefixed with "_", so "Lenovo A820t" gives
        // "_LENOVO_A820T" and "HM NOTE 1TD" gives "_HM_NOTE_1TD". Two spaces in a row give two
        // underscores, and characters such as dots or plus signs are kept, so those names match no
        // constant and valueOf throws in the caller. A null model throws NullPointerException
        // here, which every brand method catches.
        StringBuffer buffer = new StringBuffer("_").append(model.replaceAll("[-\\s]", "_").toUpperCase());
        return buffer.toString();
    }
}
