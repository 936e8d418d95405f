/*
 * Wraps one JSON scalar value and defines numeric-aware equality and hashing over it. Integral
 * numbers compare by long or BigInteger value, and other numbers compare by double or, when both
 * are BigDecimal, by compareTo. Anything else falls back to the value's own equals.
 */
package dalvorix;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class JsonPrimitive extends JsonValue {
    public final Serializable value;

    /**
     * True for BigInteger, Long, Integer, Short and Byte values; Double, Float, BigDecimal and
     * strings count as non-integral.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        if (jsonPrimitive.value instanceof Number) {
            Number number = (Number) jsonPrimitive.value;
            return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
        }
        return false;
    }

    public JsonPrimitive(Boolean bool) {
        this.value = bool;
    }

    public JsonPrimitive(Value2 value2) {
        this.value = value2;
    }

    public JsonPrimitive(String value) {
        this.value = value;
    }

    /**
     * Returns the text form: strings as they are, numbers through getAsNumber, and booleans as
     * "true" or "false". Any other value type ends in an AssertionError.
     */
    @Override
    public final String failUnsupported() {
        if (this.value instanceof String) {
            return (String) this.value;
        } else if (this.value instanceof Number) {
            return getAsNumber().toString();
        } else if (this.value instanceof Boolean) {
            return ((Boolean) this.value).toString();
        } else {
            throw new AssertionError("Unexpected value type: ".concat(String.valueOf(this.value.getClass())));
        }
    }

    /**
     * A string value is wrapped in a LazyNumber; any value that is neither a number nor a string
     * throws.
     */
    public final Number getAsNumber() {
        if (this.value instanceof Number) {
            return (Number) this.value;
        } else if (this.value instanceof String) {
            return new LazyNumber((String) this.value);
        } else {
            throw new UnsupportedOperationException("Primitive is neither a number nor a string");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        if (this.value == null) {
            return jsonPrimitive.value == null;
        } else if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            // If either side is a BigInteger, both are compared as BigInteger, so values beyond
            // the long range are not truncated; otherwise Integer 5 and Long 5 are equal through
            // longValue.
            if ((this.value instanceof BigInteger) || (jsonPrimitive.value instanceof BigInteger)) {
                return getAsBigInteger().equals(jsonPrimitive.getAsBigInteger());
            }
            return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
        } else if ((this.value instanceof Number) && (jsonPrimitive.value instanceof Number)) {
            // Mixed numeric types are compared as doubles: Integer 1 and Double 1.0 are equal, and
            // two NaN values count as equal even though NaN != NaN in Java.
            if (!(this.value instanceof BigDecimal) || !(jsonPrimitive.value instanceof BigDecimal)) {
                double doubleValue = this.value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(failUnsupported());
                double doubleValue2 = jsonPrimitive.value instanceof Number ? jsonPrimitive.getAsNumber().doubleValue() : Double.parseDouble(jsonPrimitive.failUnsupported());
                if (doubleValue != doubleValue2) {
                    if (!Double.isNaN(doubleValue) || !Double.isNaN(doubleValue2)) {
                        return false;
                    }
                }
                return true;
            }
            // Both values are BigDecimal here, so compareTo ignores scale and 1.0 equals 1.00.
            BigDecimal bigDecimal = ((this.value instanceof BigDecimal) ? (BigDecimal) this.value : SettingsFactory.toBigDecimal(failUnsupported()));
            BigDecimal otherBigDecimal = ((jsonPrimitive.value instanceof BigDecimal) ? (BigDecimal) jsonPrimitive.value : SettingsFactory.toBigDecimal(jsonPrimitive.failUnsupported()));
            return bigDecimal.compareTo(otherBigDecimal) == 0;
        } else {
            return this.value.equals(jsonPrimitive.value);
        }
    }

    /**
     * Integral values other than BigInteger go through longValue. Anything else is turned into its
     * text form, passed to SettingsFactory.checkNumberString and then parsed, so "1.5" makes the
     * BigInteger constructor throw NumberFormatException.
     */
    public final BigInteger getAsBigInteger() {
        if (this.value instanceof BigInteger) {
            return (BigInteger) this.value;
        }
        if (isIntegral(this)) {
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        String string = failUnsupported();
        SettingsFactory.checkNumberString(string);
        return new BigInteger(string);
    }

    /**
     * Integral values hash their long value folded into 32 bits, so 5 gives 5. Other numbers fold
     * the bits of their double value, and a null value hashes to 31.
     */
    @Override
    public final int hashCode() {
        long bits;
        if (this.value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            bits = getAsNumber().longValue();
        } else if (this.value instanceof Number) {
            bits = Double.doubleToLongBits(getAsNumber().doubleValue());
        } else {
            return this.value.hashCode();
        }
        return (int) (bits ^ (bits >>> 32));
    }
}
