package dalvorix;

import java.util.LinkedHashMap;

/**
 * Stand-in for okhttp's CipherSuite: a named suite, kept once per name.
 */
public final class CipherSuite {
    public static final LinkedHashMap INSTANCES = new LinkedHashMap();
    public final String javaName;

    public CipherSuite(String javaName) {
        this.javaName = javaName;
    }
}
