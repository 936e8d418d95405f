/*
 * Holds one int, level, whose meaning depends on which methods a caller uses. It can be a minimum
 * Android log priority for the log methods, a synchronized invalid, idle or running state with
 * wait and notify, the scan cursor of parseFloat, or the value dispatch hands to a callback chosen
 * by kind. Every role reads or writes the same field, so one instance should serve one role.
 * getInstance lazily builds a shared instance set up as a logger.
 */
package dalvorix;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.internal.overlay.zzr;

public final class LogHelper implements Loggable, Resettable, ResourceIdResolver {
    /**
     * Set at construction and never changed; dispatch switches on it, and any value other than 5,
     * 9 and 11 falls through to onValue.
     */
    public final int kind;
    /**
     * Not final and shared by every role: the log methods compare it with a priority, the state
     * methods treat -1, 0 and 1 as invalid, idle and running, parseFloat overwrites it as its
     * cursor, and dispatch passes it on.
     */
    public int level;

    /**
     * Entry i is 10 to the power i, for i from 0 to 38, so parseFloat scales by a positive
     * exponent with one lookup.
     */
    public static final float[] powersOfTen;
    /**
     * Entry i is 10 to the power -i, for i from 0 to 38; parseFloat brings smaller exponents into
     * this range before indexing.
     */
    public static final float[] inversePowersOfTen;

    static {
        powersOfTen =
                new float[]{
                        1.0f,
                        10.0f,
                        100.0f,
                        1000.0f,
                        10000.0f,
                        100000.0f,
                        1000000.0f,
                        1.0E7f,
                        1.0E8f,
                        1.0E9f,
                        1.0E10f,
                        1.0E11f,
                        1.0E12f,
                        1.0E13f,
                        1.0E14f,
                        1.0E15f,
                        1.0E16f,
                        1.0E17f,
                        1.0E18f,
                        1.0E19f,
                        1.0E20f,
                        1.0E21f,
                        1.0E22f,
                        1.0E23f,
                        1.0E24f,
                        1.0E25f,
                        1.0E26f,
                        1.0E27f,
                        1.0E28f,
                        1.0E29f,
                        1.0E30f,
                        1.0E31f,
                        1.0E32f,
                        1.0E33f,
                        1.0E34f,
                        1.0E35f,
                        1.0E36f,
                        1.0E37f,
                        1.0E38f,
                };
        inversePowersOfTen =
                new float[]{
                        1.0f,
                        0.1f,
                        0.01f,
                        0.001f,
                        1.0E-4f,
                        1.0E-5f,
                        1.0E-6f,
                        1.0E-7f,
                        1.0E-8f,
                        1.0E-9f,
                        1.0E-10f,
                        1.0E-11f,
                        1.0E-12f,
                        1.0E-13f,
                        1.0E-14f,
                        1.0E-15f,
                        1.0E-16f,
                        1.0E-17f,
                        1.0E-18f,
                        1.0E-19f,
                        1.0E-20f,
                        1.0E-21f,
                        1.0E-22f,
                        1.0E-23f,
                        1.0E-24f,
                        1.0E-25f,
                        1.0E-26f,
                        1.0E-27f,
                        1.0E-28f,
                        1.0E-29f,
                        1.0E-30f,
                        1.0E-31f,
                        1.0E-32f,
                        1.0E-33f,
                        1.0E-34f,
                        1.0E-35f,
                        1.0E-36f,
                        1.0E-37f,
                        1.0E-38f,
                };
    }

    public static final Object lock = new Object();
    /**
     * Assigned under lock in getInstance; volatile makes the published reference visible to
     * threads that read the field directly.
     */
    public static volatile LogHelper instance;

    /**
     * On the first call this creates the shared instance with level 3 and kind 0, so all four log
     * methods print, since 3 is at or below each of their thresholds. Later calls return the same
     * object, and the whole check runs under lock, so two first calls that race still create only
     * one instance.
     */
    public static LogHelper getInstance() {
        synchronized (LogHelper.lock) {
            if (instance == null) {
                instance = new LogHelper(3, 0);
            }
            return instance;
        }
    }

    public LogHelper(final int kind) {
        this.kind = kind;
    }

    public LogHelper() {
        this.level = 0;
        this.kind = 2;
    }

    /**
     * The result is "WM-" plus at most the first 20 characters of str, so it never exceeds the
     * builder's capacity of 23; a 26-letter alphabet, for example, yields "WM-" followed by A
     * through T.
     */
    public static String workTag(final String str) {
        int length = str.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            sb.append(str.substring(0, 20));
        } else {
            sb.append(str);
        }
        return sb.toString();
    }

    @Override
    public final int getResourceId(final Context context, final String str, final boolean z) {
        return 0;
    }

    @Override
    public final int getResourceIdOrZero(final Context context, final String str) {
        return this.level;
    }

    public final void logDebug(final String str, final String str2) {
        // The thresholds 3, 4, 5 and 6 equal Android's DEBUG, INFO, WARN and ERROR priorities. A
        // message prints when level is at or below its priority, so level 5 drops debug and info
        // but keeps warnings and errors.
        if (this.level <= 3) {
            Log.d(str, str2);
        }
    }

    public final void logDebugThrowable(final String str, final String str2, final Throwable th) {
        if (this.level <= 3) {
            Log.d(str, str2, th);
        }
    }

    public final void logError(final String str, final String str2) {
        if (this.level <= 6) {
            Log.e(str, str2);
        }
    }

    public final void logErrorThrowable(final String str, final String str2, final Throwable th) {
        if (this.level <= 6) {
            Log.e(str, str2, th);
        }
    }

    public final void logInfo(final String str, final String str2) {
        if (this.level <= 4) {
            Log.i(str, str2);
        }
    }

    /**
     * These checks read level as a state and synchronize on this, just as markActive, release and
     * awaitRelease do.
     */
    public final synchronized boolean isInvalid() {
        return this.level == -1;
    }

    public final synchronized boolean isRunning() {
        return this.level == 1;
    }

    public final synchronized boolean isIdle() {
        return this.level == 0;
    }

    /**
     * Only idle moves to running; an invalid or running state is left alone, so a second call
     * changes nothing.
     */
    public final synchronized void markActive() {
        if (this.level == 0) {
            this.level = 1;
        }
    }

    /**
     * Parses a float from str between start and end, leaving the position after the
     * number in level. Returns NaN if no valid number is found.
     */
    public final float parseFloat(final int start, final int end, final String str) {
        // The cursor starts at start, so even a NaN return leaves level where scanning stopped.
        this.level = start;
        if (start >= end) {
            return Float.NaN;
        }
        char charAt = str.charAt(start);
        boolean negative;
        // At most one leading sign is consumed.
        if (charAt != '+') {
            if (charAt != '-') {
                negative = false;
            } else {
                negative = true;
                this.level++;
            }
        } else {
            negative = false;
            this.level++;
        }
        final int numberStart = this.level;
        // mantissa gathers the significant digits with leading zeros dropped. During the scan,
        // exponent counts the zeros seen after a non-zero digit that have not yet been multiplied
        // in.
        long mantissa = 0L;
        int digitCount = 0;
        int exponent = 0;
        int leadingZeros = 0;
        boolean decimalSeen = false;
        int decimalPosition = 0;
        while (true) {
            final int pos = this.level;
            if (pos >= end) {
                break;
            }
            int ch = str.charAt(pos);
            // Zeros are held back instead of being multiplied in at once: "1200" ends with
            // mantissa 12 and exponent 2, which the final scaling turns into 1200. After a decimal
            // point, zeros past the last non-zero digit are dropped.
            if (ch == '0') {
                if (digitCount == 0) {
                    leadingZeros++;
                } else {
                    exponent++;
                }
            } else if (ch >= '1' && ch <= '9') {
                // apply the zeros held back since the last non-zero digit
                digitCount += exponent;
                for (; exponent > 0; exponent--) {
                    // 922337203685477580 is Long.MAX_VALUE / 10, so a larger mantissa would
                    // overflow when multiplied by 10; such input yields NaN instead of a wrapped
                    // value.
                    if (mantissa > 922337203685477580L) {
                        return Float.NaN;
                    }
                    mantissa *= 10L;
                }
                if (mantissa > 922337203685477580L) {
                    return Float.NaN;
                }
                ch -= '0';
                mantissa = mantissa * 10L + ch;
                digitCount++;
                // Adding the digit can still pass Long.MAX_VALUE and wrap to a negative value,
                // which is caught here.
                if (mantissa < 0L) {
                    return Float.NaN;
                }
            } else {
                // A second decimal point, or any other non-digit, ends the number, and level stays
                // on that character.
                if (ch != '.' || decimalSeen) {
                    break;
                }
                decimalPosition = this.level - numberStart;
                decimalSeen = true;
            }
            this.level++;
        }
        if (decimalSeen && this.level == decimalPosition + 1) {
            return Float.NaN;
        }
        // A number made only of zeros, such as "000", counts as one digit and parses as 0; input
        // with no digits at all yields NaN.
        if (digitCount == 0) {
            if (leadingZeros == 0) {
                return Float.NaN;
            }
            digitCount = 1;
        }
        // When a decimal point was seen, the exponent is rebuilt from its position. In "0.05" the
        // point sits at 1 with two leading zeros and one digit, so the exponent is 1 - 2 - 1 = -2
        // and 5 becomes 0.05. In "12.5" it is 2 - 0 - 3 = -1, so 125 becomes 12.5.
        if (decimalSeen) {
            exponent = decimalPosition - leadingZeros - digitCount;
        }
        final int afterNumber = this.level;
        if (afterNumber < end) {
            final char expChar = str.charAt(afterNumber);
            // The exponent suffix is optional and its value adds to the decimal exponent: "12.5e2"
            // gives -1 + 2 = 1, so 125 scales to 1250.
            if (expChar == 'E' || expChar == 'e') {
                final int expPos = this.level + 1;
                this.level = expPos;
                if (expPos == end) {
                    return Float.NaN;
                }
                final char expSign = str.charAt(expPos);
                boolean noExponent;
                boolean negativeExponent;
                if (expSign != '+') {
                    if (expSign != '-') {
                        switch (expSign) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                negativeExponent = false;
                                noExponent = false;
                                break;
                            default:
                                // An e that has no sign or digit after it is not part of the
                                // number. The cursor steps back onto it, so "3em" yields 3 with
                                // level left at the e.
                                this.level--;
                                noExponent = true;
                                negativeExponent = false;
                                break;
                        }
                    } else {
                        negativeExponent = true;
                        this.level++;
                        noExponent = false;
                    }
                } else {
                    negativeExponent = false;
                    this.level++;
                    noExponent = false;
                }
                if (!noExponent) {
                    final int expStart = this.level;
                    int expValue = 0;
                    while (true) {
                        final int pos = this.level;
                        if (pos >= end) {
                            break;
                        }
                        int ch = str.charAt(pos);
                        if (ch < '0' || ch > '9') {
                            break;
                        }
                        // This is the same overflow guard as for the mantissa, using
                        // Integer.MAX_VALUE / 10.
                        if (expValue > Integer.MAX_VALUE / 10) {
                            return Float.NaN;
                        }
                        ch -= '0';
                        expValue = expValue * 10 + ch;
                        if (expValue < 0) {
                            return Float.NaN;
                        }
                        this.level++;
                    }
                    // A sign with no digits after it, as in "1e+", yields NaN.
                    if (this.level == expStart) {
                        return Float.NaN;
                    }
                    if (negativeExponent) {
                        exponent -= expValue;
                    } else {
                        exponent += expValue;
                    }
                }
            }
        }
        // Outside a magnitude of -44 to 39 the method returns NaN. Since digitCount is at least 1,
        // any magnitude that passes keeps exponent at or below 38, inside powersOfTen.
        final int magnitude = digitCount + exponent;
        if (magnitude <= 39 && magnitude >= -44) {
            float f = mantissa;
            if (mantissa != 0L) {
                if (exponent > 0) {
                    f *= powersOfTen[exponent];
                } else if (exponent < 0) {
                    // Exponents below -38 are first raised in steps of 20 by multiplying by 1e-20
                    // in double: -44 becomes -24 after one step, and the table then supplies the
                    // rest.
                    while (exponent < -38) {
                        f = (float) (f * 1e-20);
                        exponent += 20;
                    }
                    f *= inversePowersOfTen[-exponent];
                }
            }
            if (negative) {
                return -f;
            }
            return f;
        }
        return Float.NaN;
    }

    /**
     * Turns a running state back to idle and wakes every thread in awaitRelease. notifyAll runs
     * even when the state did not change; the waiters recheck it in their loop.
     */
    public final synchronized void release() {
        if (this.level == 1) {
            this.level = 0;
        }
        notifyAll();
    }

    /**
     * Blocks while the state is running, and the loop absorbs spurious wakeups. An interruption is
     * logged, and the method returns even if the state is still running.
     */
    public final synchronized void awaitRelease() {
        try {
            while (this.level == 1) {
                wait();
            }
        } catch (final InterruptedException unused) {
            LoggerHolder.LOGGER.fine("Frame buffer interrupted");
        }
    }

    public final void logWarn(final String str, final String str2) {
        // Warnings print when level is 5 or lower, on the same scheme as logDebug.
        if (this.level <= 5) {
            Log.w(str, str2);
        }
    }

    /**
     * Maps a few specific level values to fixed results, such as 2 to 10 and 29 to 12; any value
     * not listed gives 0.
     */
    public final int mapToBits() {
        final int i = this.level;
        if (i != 2) {
            if (i != 5) {
                if (i == 29) {
                    return 12;
                }
                if (i == 42) {
                    return 16;
                }
                if (i == 22) {
                    return 1073741824;
                }
                if (i != 23) {
                    return 0;
                }
                return 15;
            }
            return 11;
        }
        return 10;
    }

    @Override
    public void dispatch(final Object sink) {
        // Passes level to the sink through the callback chosen by kind; the cast throws
        // ClassCastException if the sink is not the type that kind expects.
        switch (this.kind) {
            case 5:
                ((zzr) sink).zzdT(this.level);
                return;
            case 9:
                ((IntCallback) sink).onSecondValue(this.level);
                return;
            case 11:
                ((IntCallback) sink).onThirdValue(this.level);
                return;
            default:
                ((IntCallback) sink).onValue(this.level);
                return;
        }
    }

    /**
     * level comes first and kind second, so getInstance's new LogHelper(3, 0) has level 3 and kind
     * 0.
     */
    public LogHelper(final int level, final int i) {
        kind = i;
        this.level = level;
    }

    /**
     * Only level is copied; kind is always 7, which dispatch handles through the default onValue
     * case.
     */
    public LogHelper(final LogHelper mutable) {
        kind = 7;
        level = mutable.level;
    }

    /**
     * Kind 9 makes dispatch call onSecondValue with i.
     */
    public LogHelper(final Owner lifecycleOwner, final int i, final long j) {
        this.kind = 9;
        this.level = i;
    }

    /**
     * Kind 11 routes dispatch to onThirdValue.
     */
    public LogHelper(final Owner lifecycleOwner, final int i) {
        this.kind = 11;
        this.level = i;
    }

    /**
     * Kind 12 has no case of its own in dispatch, so it falls through to onValue.
     */
    public LogHelper(final Owner lifecycleOwner, final int i, final Listener loadCompleteListener, final Listener progressListener) {
        this.kind = 12;
        this.level = i;
    }
}
