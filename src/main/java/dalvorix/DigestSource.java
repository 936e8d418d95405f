/*
 * Feeds a byte range into several digests; reports total size.
 */
package dalvorix;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestSource {
    void updateDigests(MessageDigest[] digests, long start, int length) throws IOException;

    long getSize();
}
