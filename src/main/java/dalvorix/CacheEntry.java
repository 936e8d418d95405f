package dalvorix;

/**
 * A cached entry under a key; purchase offers also carry a title and a price id.
 */
public class CacheEntry {
    public String key;
    public String title;
    public String priceId;
    /** A cached HTTP response: body, validator, last-modified time (ms) and headers. */
    public byte[] data;
    public String etag;
    public long lastModified;
    public java.util.Map responseHeaders = new java.util.TreeMap();
    public java.util.List allHeaders;

    public CacheEntry() {
    }

    public CacheEntry(String key, String title, String priceId) {
        this.key = key;
        this.title = title;
        this.priceId = priceId;
    }
}
