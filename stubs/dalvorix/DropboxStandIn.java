package dalvorix;

import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.oauth.DbxCredential;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Stand-in for Dropbox's sign-in (com.dropbox.core.android.Auth) and the host setting of the
 * Dropbox SDK. Dropbox's servers can't be had here: the system property "dalvorix.dropbox.host"
 * (host:port, for example 127.0.0.1:8765) points the SDK's requests for api.dropboxapi.com and
 * content.dropboxapi.com at a local replacement (DropboxStandInServer), spoken to over plain
 * http. Without it the SDK talks to Dropbox.
 * Sign-in hands out a credential for the local replacement; without the host setting it refuses
 * (hands out nothing).
 */
public final class DropboxStandIn {
    public static final String APP_KEY = "standin-app-key";
    private static volatile boolean signInPending = false;

    private DropboxStandIn() {
    }

    /** The local replacement's host:port, or null. */
    public static String localHost() {
        return System.getProperty("dalvorix.dropbox.host");
    }

    /** Sends the requests for Dropbox's hosts to the local replacement, over http, when it is set. */
    public static HttpRequestor requestor() {
        return new StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE) {
            @Override
            protected HttpURLConnection prepRequest(String url, Iterable<HttpRequestor.Header> headers, boolean streaming) throws IOException {
                String local = localHost();
                if (local != null && url.startsWith("https://")) {
                    int slash = url.indexOf('/', "https://".length());
                    String host = url.substring("https://".length(), slash < 0 ? url.length() : slash);
                    if (host.endsWith("dropboxapi.com") || host.endsWith("dropbox.com")) {
                        url = "http://" + local + (slash < 0 ? "/" : url.substring(slash));
                    }
                }
                return super.prepRequest(url, headers, streaming);
            }
        };
    }

    /** Stand-in for Auth.startOAuth2PKCE: no browser; the credential is ready on return. */
    public static void startSignIn(android.content.Context context) {
        signInPending = true;
    }

    /** Stand-in for Auth.getDbxCredential: the credential after startSignIn, once. */
    public static DbxCredential getCredential() {
        if (!signInPending || localHost() == null) {
            return null;
        }
        signInPending = false;
        return new DbxCredential("standin-access-token", -1L, "standin-refresh-token", APP_KEY);
    }
}
