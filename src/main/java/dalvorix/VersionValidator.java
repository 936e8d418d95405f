/*
 * Validates a ConfigEnvelope. isUsable rejects a missing or default payload and a version
 * mismatch. needsRefresh does the same and also asks for a refresh when expiry is within
 * maxAgeMillis. Each outcome reports its own code through logger.
 */
package dalvorix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class VersionValidator implements PayloadValidator {
    public final KeyProvider logger;
    public final long maxAgeMillis;

    public VersionValidator(final KeyProvider logger, final long maxAgeMillis) {
        this.logger = logger;
        this.maxAgeMillis = maxAgeMillis;
    }

    // Packs the payload's version as a little-endian short and int and compares it with the expected bytes.
    public static boolean matchesVersion(final ConfigEnvelope payload) {
        final int major = payload.getHeader().getVersion().getMajor();
        final int minor = Integer.valueOf(payload.getHeader().getVersion().getMinor());
        final byte[] versionArray = DialogBuilderFactory.getVersionArray();
        Preconditions2.checkParameter("versionArray", versionArray);
        // Six bytes: a 2-byte short for major and a 4-byte int for minor. Major 1 and minor 2 give
        // 01 00 02 00 00 00; major is cut to 16 bits.
        final ByteBuffer buffer = ByteBuffer.allocate(6);
        Preconditions2.checkResult("allocate(...)", buffer);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short)major);
        buffer.putInt((int)minor);
        final byte[] array = buffer.array();
        Preconditions2.checkResult("array(...)", array);
        // versionArray must equal these six bytes exactly; an array of any other length never
        // matches.
        return Arrays.equals(array, versionArray);
    }

    @Override
    public final boolean needsRefresh(final ConfigEnvelope payload) {
        final KeyProvider logger = this.logger;
        // A null payload and one equal to the default instance are both treated as missing.
        if (payload == null || payload.equals(ConfigEnvelope.defaultInstance())) {
            logger.report(20202);
            return true;
        }
        if (!matchesVersion(payload)) {
            logger.report(20205);
            return true;
        }
        // Remaining time is expiry minus now; an expiry 5000 ms away with maxAgeMillis 10000
        // triggers a refresh, as does an expiry already in the past.
        final boolean b = payload.getHeader().getExpiryMillis() - System.currentTimeMillis() <= this.maxAgeMillis;
        if (b) {
            logger.report(20203);
        }
        return b;
    }

    @Override
    public final boolean isUsable(final ConfigEnvelope payload) {
        final KeyProvider logger = this.logger;
        if (payload == null || payload.equals(ConfigEnvelope.defaultInstance())) {
            logger.report(20204);
            return false;
        }
        if (!matchesVersion(payload)) {
            logger.report(20206);
            return false;
        }
        // Expiry plays no part in isUsable, so an expired payload can still be usable.
        return true;
    }
}
