/*
 * Holds a key, purchase parameters, metadata bytes and an integer code, all final. getSource
 * returns the key as the ResultSource, and getCode and getMeta return the stored values. No getter
 * here returns sink.
 */
package dalvorix;

public final class CompositeResult extends ResultBase {
    public final AesEaxKey source;
    public final PurchaseParams sink;
    public final HexBytes meta;
    public final Integer code;

    public CompositeResult(AesEaxKey aesEaxKey, PurchaseParams purchaseParams, HexBytes hexBytes, Integer num) {
        this.source = aesEaxKey;
        this.sink = purchaseParams;
        this.meta = hexBytes;
        this.code = num;
    }

    @Override // dalvorix.ResultBase
    public final ResultSource getSource() {
        return this.source;
    }

    @Override // dalvorix.ResultBase
    public final Integer getCode() {
        return this.code;
    }

    @Override // dalvorix.ResultBase
    public final HexBytes getMeta() {
        return this.meta;
    }
}
