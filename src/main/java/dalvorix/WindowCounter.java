/*
 * Counter holding a stream id, a running total and an acknowledged amount, whose pending value is
 * their difference. addCounts and getPending both lock on the counter itself. computeDaylight
 * reuses the same three fields for a separate result computed from coordinates and a time.
 */
package dalvorix;

public final class WindowCounter {
    public static WindowCounter sharedInstance;
    public static final WindowCounter defaultCounter = new WindowCounter(-3, -9223372036854775807L, -1L);
    /**
     * Records which constructor built the counter (0 for three values, 1 for none, 2 for the
     * stream id only) and selects the toString format.
     */
    public final int kind;
    public int streamId;
    public long total;
    public long acknowledged;

    public WindowCounter() {
        this.kind = 1;
    }

    public WindowCounter(final int streamId, long total, long acknowledged) {
        this.kind = 0;
        this.streamId = streamId;
        this.total = total;
        this.acknowledged = acknowledged;
    }

    public WindowCounter(final int streamId) {
        this.kind = 2;
        this.streamId = streamId;
    }

    // Bits 1 and 2 of the mask replace the given amounts with zero.
    public static void addCounts(final WindowCounter windowCounter, long total, long acknowledged, final int defaultsMask) {
        if ((defaultsMask & 0x1) != 0x0) {
            total = 0L;
        }
        if ((defaultsMask & 0x2) != 0x0) {
            acknowledged = 0L;
        }
        // Negative amounts are rejected before anything changes. The acknowledged <= total check
        // runs after both additions, so a failure leaves them applied. Example: with total 10 and
        // acknowledged 8, adding 0 and 5 makes acknowledged 13 and then throws.
        synchronized (windowCounter) {
        if (!(total<0 )) {
        if(!(acknowledged<0)) {
        windowCounter.total += total;
        windowCounter.acknowledged += acknowledged;
        }else throw new IllegalStateException("Check failed.");

        }else throw new IllegalStateException("Check failed.");

                if (!(windowCounter.acknowledged<=windowCounter.total)) {
                    throw new IllegalStateException("Check failed.");
                }
            }
    }

    /**
     * When cosHourAngle is at least 1, streamId becomes 1 and both values -1; at most -1 gives
     * streamId 0 and both values -1. Otherwise total and acknowledged are the transit plus and
     * minus the hour term, converted back with the same offset and 86,400,000 scale used to build
     * days. streamId is then 0 only when timeMillis lies strictly between them.
     */
    public void computeDaylight(final double latitude, final double longitude, final long timeMillis) {
        final float days = (timeMillis - 946728000000L) / 86400000.0f;
        final float meanAnomaly = 6.24006f + 0.01720197f * days;
        final double anomalyWithCenter = Math.sin(meanAnomaly) * 0.03341960161924362 + meanAnomaly;
        final double eclipticLongitude = 5.236000106378924E-6 * Math.sin(3.0f * meanAnomaly) + (0.00034906598739326 * Math.sin(2.0f * meanAnomaly) + anomalyWithCenter) + 1.796593063 + 3.141592653589793;
        final double longitudeOffset = -longitude / 360.0;
        final double approxTransit = longitudeOffset + (Math.round(days - 9.0E-4f - longitudeOffset) + 9.0E-4f);
        final double anomalyCorrection = 0.0053 * Math.sin(meanAnomaly);
        final double sinDoubleLongitude = Math.sin(2.0 * eclipticLongitude);
        final double longitudeCoefficient = -0.0069;
        final double solarTransit = longitudeCoefficient * sinDoubleLongitude + (anomalyCorrection + approxTransit);
        final double asin = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLongitude));
        final double sin = Math.sin(0.01745329238474369 * latitude);
        final double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(asin) * sin) / (Math.cos(asin) * Math.cos(0.01745329238474369 * latitude));
        if (cosHourAngle >= 1.0) {
            this.streamId = 1;
            this.total = -1L;
            this.acknowledged = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            this.streamId = 0;
            this.total = -1L;
            this.acknowledged = -1L;
            return;
        }
        final float hourAngle = (float)(Math.acos(cosHourAngle) / 6.283185307179586);
        this.total = Math.round(((solarTransit + hourAngle) * 8.64E7)) + 946728000000L;
        this.acknowledged = Math.round(((solarTransit - hourAngle) * 8.64E7)) + 946728000000L;
        if (this.acknowledged < timeMillis && this.total > timeMillis) {
            this.streamId = 0;
            return;
        }
        this.streamId = 1;
    }

    /**
     * Locks the same monitor as addCounts, so the difference is taken from a consistent pair.
     */
    public synchronized long getPending() {
        return this.total - this.acknowledged;
    }

    @Override
    public String toString() {
        // Only kind 2 uses the custom format; total 10 and acknowledged 4 print unacknowledged=6.
        switch (this.kind) {
            default: return super.toString();
            case 2: return "WindowCounter(streamId=" + this.streamId + ", total=" + this.total + ", acknowledged=" + this.acknowledged + ", unacknowledged=" + this.getPending() + ")";
        }
    }
}
