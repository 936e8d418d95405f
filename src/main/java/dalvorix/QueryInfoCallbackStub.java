/*
 * Binder stub that receives signal callback transactions and forwards them to a query-info
 * generation callback. Transaction code 2 carries a failure message, and code 3 carries a query
 * string, a request id and an optional Bundle, which are wrapped into a QueryInfo for onSuccess.
 * Code 1 is read and acknowledged but not forwarded. Unknown codes return false without a reply.
 */
package dalvorix;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzfa;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class QueryInfoCallbackStub extends BinderBase implements AdListenerParcel {
    public final QueryInfoGenerationCallback callback;

    public QueryInfoCallbackStub(ActivityHolder2 owner, QueryInfoGenerationCallback callback) {
        // Interface descriptor this binder answers to.
        super("com.google.android.gms.ads.internal.signals.ISignalCallback");
        this.callback = callback;
    }

    @Override
    public final void deliverFailure(String message) {
        this.callback.onFailure(message);
    }

    @Override
    public final void deliverQueryInfo(String query, Bundle extras, String requestId) {
        // Query, extras and request id are wrapped before handing the result over.
        QueryInfo result = new QueryInfo(new zzfa(query, extras, requestId));
        this.callback.onSuccess(result);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel1, Parcel parcel2) {
        switch(code) {
            case 1:
                // Both strings are consumed and dropped, and nothing is delivered.
                parcel1.readString();
                parcel1.readString();
                ParcelReader.checkFullyRead(parcel1);
                break;
            case 2:
                String error = parcel1.readString();
                ParcelReader.checkFullyRead(parcel1);
                this.deliverFailure(error);
                break;
            case 3:
                String query = parcel1.readString();
                String requestId = parcel1.readString();
                // Read after the two strings, matching the order they were written.
                Bundle extras = (Bundle)ParcelReader.readTyped(parcel1, Bundle.CREATOR);
                ParcelReader.checkFullyRead(parcel1);
                this.deliverQueryInfo(query, extras, requestId);
                break;
            default:
                return false;
        }

        // Each handled code writes a no-exception reply header.
        parcel2.writeNoException();
        return true;
    }
}
