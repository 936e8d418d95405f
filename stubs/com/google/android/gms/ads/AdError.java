package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdError (play-services-ads is not available): code, message, domain.
 */
public class AdError {
    public final int code;
    public final String message;
    public final String domain;

    public AdError(final int code, final String message, final String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getMessage() {
        return message;
    }

    /** The error as the SDK passes it on. */
    public Object zza() {
        return this;
    }
}
