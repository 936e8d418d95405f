/*
 * Immutable request value that carries a scope, a purchase-parameters object, a key and an
 * optional request code, and answers the AbstractRequest queries from those fields.
 */
package dalvorix;

public final class AdRequestData extends AbstractRequest {
    public final RequestScope scope;
    public final PurchaseParams adFormat;
    public final HexBytes key;
    public final Integer requestCode;

    public AdRequestData(RequestScope scope, PurchaseParams adFormat, HexBytes key, Integer requestCode) {
        this.scope = scope;
        this.adFormat = adFormat;
        this.key = key;
        this.requestCode = requestCode;
    }

    @Override
    public final RequestScopeBase getScope() {
        return scope;
    }

    @Override
    public final Integer getRequestCode() {
        return requestCode;
    }

    @Override
    public final HexBytes buildRequest() {
        // The built request is the stored key itself, returned with no encoding.
        return key;
    }

}
