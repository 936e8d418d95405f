/*
 * Checks whether an int is an allowed value for a kind chosen by the code given at construction.
 * The static initializer builds KIND_0 to KIND_29 once, each with a code equal to its suffix, so
 * callers can share them. isValid switches on that code. Most kinds accept a fixed set of small
 * integers. Some map the value onto an enum constant or defer to a lookup in another class, and
 * any code without its own case falls back to accepting 0 through 3.
 */
package dalvorix;

public final class EnumValidator implements IntValidator {
    public static final EnumValidator KIND_0;
    public static final EnumValidator KIND_1;
    public static final EnumValidator KIND_2;
    public static final EnumValidator KIND_3;
    public static final EnumValidator KIND_4;
    public static final EnumValidator KIND_5;
    public static final EnumValidator KIND_6;
    public static final EnumValidator KIND_7;
    public static final EnumValidator KIND_8;
    public static final EnumValidator KIND_9;
    public static final EnumValidator KIND_10;
    public static final EnumValidator KIND_11;
    public static final EnumValidator KIND_12;
    public static final EnumValidator KIND_13;
    public static final EnumValidator KIND_14;
    public static final EnumValidator KIND_15;
    public static final EnumValidator KIND_16;
    public static final EnumValidator KIND_17;
    public static final EnumValidator KIND_18;
    public static final EnumValidator KIND_19;
    public static final EnumValidator KIND_20;
    public static final EnumValidator KIND_21;
    public static final EnumValidator KIND_22;
    public static final EnumValidator KIND_23;
    public static final EnumValidator KIND_24;
    public static final EnumValidator KIND_25;
    public static final EnumValidator KIND_26;
    public static final EnumValidator KIND_27;
    public static final EnumValidator KIND_28;
    public static final EnumValidator KIND_29;
    /**
     * Selects the rule in isValid; codes 0 to 29 have rules, and any other code gets the default
     * rule.
     */
    public final int code;

    static {
        // Each constant's code equals its suffix, so KIND_14.isValid(7) runs the case-14 rule.
        KIND_0 = new EnumValidator(0);
        KIND_1 = new EnumValidator(1);
        KIND_2 = new EnumValidator(2);
        KIND_3 = new EnumValidator(3);
        KIND_4 = new EnumValidator(4);
        KIND_5 = new EnumValidator(5);
        KIND_6 = new EnumValidator(6);
        KIND_7 = new EnumValidator(7);
        KIND_8 = new EnumValidator(8);
        KIND_9 = new EnumValidator(9);
        KIND_10 = new EnumValidator(10);
        KIND_11 = new EnumValidator(11);
        KIND_12 = new EnumValidator(12);
        KIND_13 = new EnumValidator(13);
        KIND_14 = new EnumValidator(14);
        KIND_15 = new EnumValidator(15);
        KIND_16 = new EnumValidator(16);
        KIND_17 = new EnumValidator(17);
        KIND_18 = new EnumValidator(18);
        KIND_19 = new EnumValidator(19);
        KIND_20 = new EnumValidator(20);
        KIND_21 = new EnumValidator(21);
        KIND_22 = new EnumValidator(22);
        KIND_23 = new EnumValidator(23);
        KIND_24 = new EnumValidator(24);
        KIND_25 = new EnumValidator(25);
        KIND_26 = new EnumValidator(26);
        KIND_27 = new EnumValidator(27);
        KIND_28 = new EnumValidator(28);
        KIND_29 = new EnumValidator(29);
    }

    /**
     * Public, so codes outside 0 to 29 can be created; they are not rejected here and reach the
     * default branch of isValid.
     */
    public EnumValidator(int i) {
        this.code = i;
    }

    /**
     * Returns true only if i is in the set for this kind; the literal rules accept no negative
     * value, while codes 8, 13 and 26 depend on lookups in other classes.
     */
    @Override
    public final boolean isValid(int i) {
        switch (this.code){
            // Codes 0 and 1 accept 0, 1 and 2; for example 3 gives false.
            case 0:
            case 1:
                return i == 0 || i == 1 || i == 2;
            // Codes 2 and 4 accept 0 through 6; any other value, such as 7 or -1, leaves the inner
            // switch and returns false.
            case 2:
            case 4: {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        return true;
                    }
                }

                return false;
            }
            // Codes 3 and 16 apply the same 0 to 2 set as codes 0 and 1, written with a flag
            // instead of a single expression.
            case 3:
            case 16: {
                boolean valid = false;
                if(i == 0 || i == 1 || i == 2) {
                    valid = true;
                }

                return valid;
            }
            // Code 5 accepts 0 through 9.
            case 5: {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9: {
                        return true;
                    }
                }

                return false;
            }
            // Codes 6, 19, 24 and 28 accept only 0 and 1: the flag starts true and is cleared when
            // i is neither, so 2 gives false.
            case 6:
            case 19:
            case 24:
            case 28: {
                boolean valid = true;
                if(i != 0 && i != 1) {
                    valid = false;
                }

                return valid;
            }
            // Code 7 accepts 0 through 4.
            case 7: {
                boolean valid = true;
                if(i != 0 && i != 1 && i != 2 && i != 3 && i != 4) {
                    valid = false;
                }

                return valid;
            }
            // Code 8 defers to ExecutorProvider.lookup: any nonzero result counts as valid, and a
            // zero result rejects i.
            case 8: {
                boolean valid = false;
                if(ExecutorProvider.lookup(i) != 0) {
                    valid = true;
                }

                return valid;
            }
            // Code 9 accepts 0 through 8.
            case 9: {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8: {
                        return true;
                    }
                }

                return false;
            }
            // Code 10 accepts 0 through 6, the same set as codes 2 and 4.
            case 10: {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        return true;
                    }
                }

                return false;
            }
            // Code 11 accepts 0, 1, 2 and the separate value 1000; values in between, such as 3 or
            // 999, are rejected.
            case 11: {
                boolean valid = true;
                if(i != 0 && i != 1 && i != 2 && i != 1000) {
                    valid = false;
                }

                return valid;
            }
            // Code 12 accepts 0 through 4, the same set as code 7.
            case 12: {
                boolean valid = true;
                if(i != 0 && i != 1 && i != 2 && i != 3 && i != 4) {
                    valid = false;
                }

                return valid;
            }
            // Code 13 is valid when ResponseCodes.fromCode returns a non-null result for i.
            case 13: {
                boolean valid = false;
                if(ResponseCodes.fromCode(i) != null) {
                    valid = true;
                }

                return valid;
            }
            // Code 14 maps i onto an AdFormat constant and is valid when one exists, so 0 through
            // 11 pass and 12 yields null and false; the chosen constant is used only for that null
            // check.
            case 14: {
                AdFormat format;
                switch (i) {
                    case 0:
                        format = AdFormat.AD_INITIATER_UNSPECIFIED;
                        break;
                    case 1:
                        format = AdFormat.BANNER;
                        break;
                    case 2:
                        format = AdFormat.DFP_BANNER;
                        break;
                    case 3:
                        format = AdFormat.INTERSTITIAL;
                        break;
                    case 4:
                        format = AdFormat.DFP_INTERSTITIAL;
                        break;
                    case 5:
                        format = AdFormat.NATIVE_EXPRESS;
                        break;
                    case 6:
                        format = AdFormat.AD_LOADER;
                        break;
                    case 7:
                        format = AdFormat.REWARD_BASED_VIDEO_AD;
                        break;
                    case 8:
                        format = AdFormat.BANNER_SEARCH_ADS;
                        break;
                    case 9:
                        format = AdFormat.GOOGLE_MOBILE_ADS_SDK_ADAPTER;
                        break;
                    case 10:
                        format = AdFormat.APP_OPEN;
                        break;
                    case 11:
                        format = AdFormat.REWARDED_INTERSTITIAL;
                        break;
                    default:
                        format = null;
                        break;
                }

                return format != null;
            }
            // Code 15 accepts 0, 1, 2 and 4 but not 3; i = 3 fails every inequality and clears the
            // flag.
            case 15: {
                boolean valid = true;
                if(i != 0 && i != 1 && i != 2 && i != 4) {
                    valid = false;
                }

                return valid;
            }
            // Code 17 maps i onto ConnectionState, accepting 0 through 5.
            case 17: {
                ConnectionState state;
                switch (i) {
                    case 0:
                        state = ConnectionState.UNSPECIFIED;
                        break;
                    case 1:
                        state = ConnectionState.CONNECTING;
                        break;
                    case 2:
                        state = ConnectionState.CONNECTED;
                        break;
                    case 3:
                        state = ConnectionState.DISCONNECTING;
                        break;
                    case 4:
                        state = ConnectionState.DISCONNECTED;
                        break;
                    case 5:
                        state = ConnectionState.SUSPENDED;
                        break;
                    default:
                        state = null;
                        break;
                }

                return state != null;
            }
            // Code 18 accepts 0 through 3.
            case 18: {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3: {
                        return true;
                    }
                }

                return false;
            }
            // Code 20 maps i onto AdFormatType, accepting 0 through 10; the numbering differs from
            // code 14, so for example 2 maps to INTERSTITIAL here but to a different constant
            // there.
            case 20: {
                AdFormatType type;
                switch (i) {
                    case 0:
                        type = AdFormatType.AD_FORMAT_TYPE_UNSPECIFIED;
                        break;
                    case 1:
                        type = AdFormatType.BANNER;
                        break;
                    case 2:
                        type = AdFormatType.INTERSTITIAL;
                        break;
                    case 3:
                        type = AdFormatType.NATIVE_EXPRESS;
                        break;
                    case 4:
                        type = AdFormatType.NATIVE_CONTENT;
                        break;
                    case 5:
                        type = AdFormatType.NATIVE_APP_INSTALL;
                        break;
                    case 6:
                        type = AdFormatType.NATIVE_CUSTOM_TEMPLATE;
                        break;
                    case 7:
                        type = AdFormatType.DFP_BANNER;
                        break;
                    case 8:
                        type = AdFormatType.DFP_INTERSTITIAL;
                        break;
                    case 9:
                        type = AdFormatType.REWARD_BASED_VIDEO_AD;
                        break;
                    case 10:
                        type = AdFormatType.BANNER_SEARCH_ADS;
                        break;
                    default:
                        type = null;
                        break;
                }

                return type != null;
            }
            // Code 21 accepts 0, 1 and 2.
            case 21: {
                boolean valid = true;
                if(i != 0 && i != 1 && i != 2) {
                    valid = false;
                }

                return valid;
            }
            // Code 22 maps onto TriState with a gap: 0 and 1 pass, 1000 passes, and 2 through 999
            // are rejected.
            case 22: {
                TriState state;
                switch (i) {
                    case 0:
                        state = TriState.ENUM_FALSE;
                        break;
                    case 1:
                        state = TriState.ENUM_TRUE;
                        break;
                    case 1000:
                        state = TriState.ENUM_UNKNOWN;
                        break;
                    default:
                        state = null;
                        break;
                }

                return state != null;
            }
            // Code 23 accepts only 1 and 2; unlike most kinds, 0 is invalid, since the flag starts
            // false and only the two equality checks set it.
            case 23: {
                boolean valid = false;
                if(i == 1) {
                    valid = true;
                }

                if(i == 2) {
                    valid = true;
                }

                return valid;
            }
            // Code 25 accepts 0 through 3, the same set as the default branch.
            case 25: {
                return i == 0 || i == 1 || i == 2 || i == 3;
            }
            // Code 26 defers to StatusCodes.lookup and is valid for any nonzero result.
            case 26: {
                if(StatusCodes.lookup(i) != 0) {
                    return true;
                }

                return false;
            }
            // Code 27 accepts two groups: 0, 1, 2 and 1999 directly, and 1000 through 1010 through
            // the inner switch, whose matching cases only break and keep the flag true.
            case 27: {
                boolean valid = true;
                if(i != 0 && i != 1 && i != 2 && i != 1999) {
                    // Values outside both groups reach default and clear the flag; for example
                    // 1005 stays valid while 1011 or 3 becomes false.
                    switch (i) {
                        case 1000:
                        case 1001:
                        case 1002:
                        case 1003:
                        case 1004:
                        case 1005:
                        case 1006:
                        case 1007:
                        case 1008:
                        case 1009:
                        case 1010: {
                            break;
                        }
                        default: {
                            valid = false;
                        }
                    }
                }

                return valid;
            }
            // Code 29 and any code not listed above, such as one passed to the public constructor
            // outside 0 to 29, accept 0 through 3.
            case 29:
            default: {
                return i == 0 || i == 1 || i == 2 || i == 3;
            }
        }
    }
}
