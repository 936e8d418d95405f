/*
 * Sends one GET or POST request through URLConnection and returns the response body as text.
 * Parameters and headers are kept as insertion-ordered maps from a name to a list of values.
 * openConnection copies the headers onto a new connection, and the execute methods add the method
 * and the query or form data. readResponseHeaders then records the status, message and charset,
 * and readResponseBody decodes the stream. Settings such as the timeout, parameter encoding and
 * error-stream reading must be set before an execute call, and each execute call disconnects its
 * connection in a finally block.
 */
package dalvorix;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class HttpClient {
    /**
     * The target of the next openConnection; executeGet replaces it with the base URL plus the
     * query string.
     */
    public URL url;
    /**
     * Zero makes executePost delegate to executeGet; any other value takes the POST path.
     */
    public int method;
    /**
     * Maps each parameter name to a list of values, so one name can repeat; iteration follows
     * insertion order.
     */
    public final LinkedHashMap params;
    /**
     * Same layout as params; openConnection adds each value as a separate request property.
     */
    public final LinkedHashMap headers;
    /**
     * Used as both the connect and the read timeout, but only when greater than zero.
     */
    public int timeoutMs;
    public int responseCode;
    public String responseMessage;
    /**
     * Decodes the response body; starts as UTF-8 and changes only to a supported charset named in
     * Content-Type.
     */
    public String charset;
    public URLConnection connection;
    /**
     * When true, buildQueryString URL-encodes names and values as UTF-8.
     */
    public boolean encodeParams;
    /**
     * When true, readResponseBody tries the error stream after the input stream throws
     * FileNotFoundException.
     */
    public boolean readErrorStream;
    public boolean trustAllSsl;
    /**
     * Set by the int constructor; executeGet uses it as the base URL, and executePost casts it to
     * String and sends it after the form data.
     */
    public Serializable body;

    /**
     * The marker argument is never read. A MalformedURLException is rethrown unchecked through
     * sneakyThrow.
     */
    public HttpClient(String url, byte marker) {
        this.params = new LinkedHashMap();
        this.headers = new LinkedHashMap();
        this.timeoutMs = 0;
        this.responseCode = 0;
        this.responseMessage = null;
        this.connection = null;
        this.charset = "UTF-8";
        new ArrayList();
        new HashMap();
        this.encodeParams = true;
        this.readErrorStream = false;
        this.trustAllSsl = false;

        try {
            this.url = new URL(url);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        // Every request asks for gzip by default, and readResponseBody decompresses when
        // Content-Encoding is gzip.
        addMultiValue("Accept-Encoding", "gzip", this.headers);
    }

    public HttpClient(String url, int method) {
        this(url, (byte)0);
        this.method = method;

    	// Method 0 and every value other than 1 keep the parsed URL as the body, which executeGet
    	// later uses as its base; method 1 leaves the body null.
    	var bodyParam = switch(method) {
    		case 0 -> this.url;

    		case 1 -> null;

    		default -> this.url;
    	};

        this.body = (Serializable)bodyParam;
    }

    /**
     * Appends the value to the list under key and creates a one-element ArrayList on first use;
     * for example, adding "a" then "b" under "X" gives X -> [a, b].
     */
    public final void addMultiValue(String key, String value, Map map) {
        List list = (List)map.get(key);
        if (list != null) {
            list.add(value);
            return;
        }
        ArrayList list1 = new ArrayList();
        list1.add(value);
        map.put(key, list1);
    }

    /**
     * Copies each entry of hashMap into map as one more value under its key, keeping any values
     * already there.
     */
    public final void addAllValues(Map map, HashMap hashMap) {
        for (String key : (Set<String>) hashMap.keySet()) {
            addMultiValue(key, (String) hashMap.get(key), map);
        }
    }

    /**
     * Acts only on HTTPS connections: it initializes an SSLContext with null key and trust
     * managers, so the platform defaults apply, and installs its socket factory with the default
     * hostname verifier.
     */
    public final void configureSsl() throws KeyManagementException, NoSuchAlgorithmException {
        if (this.connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) this.connection;
            SSLContext sSLContext = SSLContext.getInstance("SSL");
            sSLContext.init(null, null, new SecureRandom());
            httpsURLConnection.setSSLSocketFactory(sSLContext.getSocketFactory());
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
    }

    /**
     * getResponseCode makes the connection send the request and read the status line, so for POST
     * this must run after the body is written.
     */
    public final void readResponseHeaders() throws IOException {
        URLConnection httpConnection = getHttpConnection();
        if (httpConnection != null) {
            this.responseCode = ((HttpURLConnection)httpConnection).getResponseCode();
        }
        List<String> list = (List)this.connection.getHeaderFields().get("Set-Cookie");
        if (list != null) {
            list.isEmpty();
        }
        this.connection.getHeaderFields();
        try {
            String charset = "";
            // For "text/html; charset=ISO-8859-1" the lazy group, anchored at the end, captures
            // "ISO-8859-1". A missing header makes matcher throw, which is swallowed, so the
            // charset keeps its previous value, as it does for an unsupported name.
            Matcher matcher = Pattern.compile("charset=(.*?)$").matcher(this.connection.getHeaderField("Content-Type"));
            if (matcher.find()) {
                charset = matcher.group(1);
            }
            if (Charset.isSupported(charset)) {
                this.charset = charset;
            }
        } catch (Exception ign) {}
        URLConnection httpConnection2 = getHttpConnection();
        if (httpConnection2 != null) {
            this.responseMessage = ((HttpURLConnection)httpConnection2).getResponseMessage();
        }
    }

    /**
     * Rebuilds url from the unchanged body each time, so repeated calls do not append the query
     * twice.
     */
    public String executeGet() {
        try {
            LinkedHashMap linkedHashMap = this.params;
            var urlBuilder = new StringBuilder();
            URL url = (URL) this.body;
            if(linkedHashMap.isEmpty()) {
                urlBuilder.append(url.toString());
            } else {
                urlBuilder.append(url.toString());
                urlBuilder.append(buildQueryString(linkedHashMap));
            }
            this.url = new URL(urlBuilder.toString());
            openConnection();
            URLConnection httpConnection = getHttpConnection();
            if (httpConnection != null) {
                ((HttpURLConnection)httpConnection).setRequestMethod("GET");
                ((HttpURLConnection)httpConnection).setInstanceFollowRedirects(true);
                // This static setter changes the default for every HttpURLConnection created later
                // in the process, not only this one.
                HttpURLConnection.setFollowRedirects(true);
            }
            readResponseHeaders();
            return readResponseBody();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        } finally {
            // Runs whether the read succeeded or threw, so the connection is released on every
            // path.
            URLConnection httpConnection2 = getHttpConnection();
            if (httpConnection2 != null) {
                ((HttpURLConnection)httpConnection2).disconnect();
            }
        }
    }

    /**
     * Returns null for non-HTTP connections, so callers skip the HTTP-only steps.
     */
    public final HttpURLConnection getHttpConnection() {
        if (connection instanceof HttpURLConnection) {
            return (HttpURLConnection) connection;
        }
        return null;
    }

    /**
     * Replaces any earlier connection; SSL setup failures are swallowed, which leaves the default
     * socket factory in place.
     */
    public final URLConnection openConnection() throws IOException {
        this.connection = this.url.openConnection();
        if (this.trustAllSsl) {
            try {
                configureSsl();
            } catch (Exception ign) {}
        }
        if (this.timeoutMs > 0) {
            try {
                this.connection.setConnectTimeout(this.timeoutMs);
                this.connection.setReadTimeout(this.timeoutMs);
            } catch (Throwable th) {
                Log.e("HttpMethod", "setTimeoutMs", th);
            }
        }
        LinkedHashMap linkedHashMap = this.headers;
        if (linkedHashMap != null) {
            // Values are added rather than set, so earlier values under the same name are kept.
            for (String next : (Set<String>) linkedHashMap.keySet()) {
                for (String st : (List<String>)this.headers.get(next)) {
                    this.connection.addRequestProperty(next, st);
                }
            }
        }
        return this.connection;
    }

    /**
     * For method 0 this delegates to executeGet; otherwise it writes the URL-encoded params and
     * then the body as the request payload.
     */
    public final String executePost() throws IOException {
        switch (this.method) {
            case 0:
                return executeGet();
            default:
                LinkedHashMap linkedHashMap = this.params;
                try {
                    // substring(1) drops the leading '?', so params a=1 and b=2 give "a=1&b=2",
                    // and no params give an empty array.
                    byte[] bytes = buildQueryString(linkedHashMap).substring(1).getBytes("UTF-8");
                    String str = (String) this.body;
                    byte[] bodyBytes = str != null ? str.getBytes("UTF-8") : null;
                    // Content-Length must be in headers before openConnection copies them; for
                    // example, 7 parameter bytes plus a 5-byte body give "12".
                    addMultiValue("Content-Length", Integer.toString(bytes.length + (bodyBytes == null ? 0 : bodyBytes.length)), this.headers);
                    URLConnection openConnection = openConnection();
                    URLConnection httpConnection = getHttpConnection();
                    if (httpConnection != null) {
                        ((HttpURLConnection)httpConnection).setRequestMethod("POST");
                        ((HttpURLConnection)httpConnection).setInstanceFollowRedirects(true);
                    }
                    openConnection.setDoOutput(true);
                    OutputStream outputStream = openConnection.getOutputStream();
                    try {
                        if (!linkedHashMap.isEmpty()) {
                            outputStream.write(bytes);
                        }
                        if (bodyBytes != null) {
                            outputStream.write(bodyBytes);
                        }
                        outputStream.flush();
                    } catch (Throwable th) {
                        // On a write failure the stream is closed, and any close error is attached
                        // as suppressed before the original is rethrown.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable closeError) {
                                th.addSuppressed(closeError);
                            }
                        }
                        throw th;
                    }
                    outputStream.close();
                    // The response is read only after the payload is written and the stream
                    // closed, so the request is complete before the status is fetched.
                    readResponseHeaders();
                    return readResponseBody();
                } finally {
                    HttpURLConnection httpConnection2 =  getHttpConnection();
                    if (httpConnection2 != null) {
                        httpConnection2.disconnect();
                    }
                }
        }
    }

    /**
     * Reads the whole body line by line and ends each line with the system line separator, so
     * "a\r\nb" becomes "a\nb\n" where the separator is "\n".
     */
    public final String readResponseBody() {
        try {
            StringBuilder sb = new StringBuilder();
            String property = System.getProperty("line.separator", "\n");
            FileNotFoundException e = null;
            // A second attempt, if enabled, reads the error stream instead of the input stream.
            int attempts = this.readErrorStream ? 2 : 1;
            for (int attempt = 0; attempt < attempts; attempt++) {
                try {
                    InputStream errorStream;
                    boolean useErrorStream = attempt > 0;
                    // The encoding is lowercased so that "GZIP" also triggers decompression; a
                    // missing header counts as no encoding.
                    String lowerCase = (this.connection.getContentEncoding() != null ? this.connection.getContentEncoding() : "").toLowerCase();
                    if (useErrorStream && (this.connection instanceof HttpURLConnection)) {
                        errorStream = ((HttpURLConnection)this.connection).getErrorStream();
                    } else {
                        errorStream = this.connection.getInputStream();
                    }
                    if (lowerCase.equals("gzip")) {
                        errorStream = new GZIPInputStream(errorStream);
                    }
                    // Uses the charset chosen by readResponseHeaders, so that method must run
                    // first.
                    InputStreamReader inputStreamReader = new InputStreamReader(errorStream, this.charset);
                    try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                return sb.toString();
                            }
                            sb.append(readLine);
                            sb.append(property);
                        }
                    }
                } catch (FileNotFoundException e2) {
                    // Only the first attempt's exception is kept. If the error-stream retry also
                    // throws FileNotFoundException, or retries are off, that first exception is
                    // thrown after the loop.
                    if (attempt == 0) {
                        e = e2;
                    }
                }
            }
            throw e;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Builds "?" followed by name=value pairs joined by '&', one pair per value, in map order. For
     * example, {a:[1,2], b:["x y"]} gives "?a=1&a=2&b=x+y" with encoding on, and a null or empty
     * map gives just "?".
     */
    public final String buildQueryString(LinkedHashMap linkedHashMap) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append('?');
        if (linkedHashMap != null) {
            boolean first = true;
            for (String next : (Set<String>) linkedHashMap.keySet()) {
                for (String str : (List<String>) linkedHashMap.get(next)) {
                    if (first) {
                        first = false;
                    } else {
                        sb.append('&');
                    }
                    sb.append(this.encodeParams ? URLEncoder.encode(next, "UTF-8") : next);
                    sb.append('=');
                    sb.append(this.encodeParams ? URLEncoder.encode(str, "UTF-8") : str);
                }
            }
        }
        return sb.toString();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type parameter is unchecked, so nothing is checked at runtime and
        // the original throwable propagates. The return type only lets callers write throw
        // sneakyThrow(th).
        throw (T) thrown;
    }
}
