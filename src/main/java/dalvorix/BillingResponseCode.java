/*
 * Lets a raw Play Billing response code be turned back into its named constant: the static block
 * walks values() once and stores each constant in BY_CODE under its numeric code.
 */
package dalvorix;

import java.util.HashMap;
import java.util.Map;

/**
 * The Play Billing response codes, for printing a billing result.
 */
public enum BillingResponseCode {
    RESPONSE_CODE_UNSPECIFIED(-999),
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    public static final ImmutableMap2 BY_CODE;

    static {
        // The fourteen codes are all distinct, so no put overwrites another; a number not listed,
        // such as 9, gets no entry here.
        final Map<Integer, BillingResponseCode> byCode = new HashMap<>();
        for (BillingResponseCode value : values()) {
            byCode.put(Integer.valueOf(value.code), value);
        }
        BY_CODE = new ImmutableMap2(byCode);
    }

    public final int code;

    BillingResponseCode(int code) {
        this.code = code;
    }
}
