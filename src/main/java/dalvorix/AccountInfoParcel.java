/*
 * Holds a version code, an account binder, a wrapped account and two flags, and writes them into a
 * Parcel as one framed object with numbered fields. equals compares instances by their account and
 * by the accessor interface obtained from each binder. It turns each binder into an
 * AccountAccessor the same way: it uses the local interface when one is registered for the
 * descriptor and otherwise wraps the binder in a proxy. The version code and the two flags take no
 * part in equality.
 */
package dalvorix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountInfoParcel extends BaseParcelable {
    /**
     * The shared creator class is built with 0 here, while ListParcelable passes 17.
     */
    public static final Parcelable.Creator<AccountInfoParcel> CREATOR = new ParcelableCreator(0);

    public final int versionCode;

    public final IBinder accountAccessor;

    public final ViewWrapper account;

    public final boolean saveDefaultAccount;

    public final boolean fromCache;

    public AccountInfoParcel(int i, IBinder iBinder, ViewWrapper activityResultRegistryOwnerHelper, boolean z, boolean z2) {
        this.versionCode = i;
        this.accountAccessor = iBinder;
        this.account = activityResultRegistryOwnerHelper;
        this.saveDefaultAccount = z;
        this.fromCache = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument is never equal, and the same reference is equal without comparing any
        // fields.
        if (obj != null) {
            if (this != obj) {
                if (!(obj instanceof AccountInfoParcel)) {
                    return false;
                }
                AccountInfoParcel accountInfoParcel = (AccountInfoParcel) obj;
                // The account is compared first, so the binder lookups below run only when the
                // accounts match.
                if (!account.equals(accountInfoParcel.account)) {
                    return false;
                }
                AccountAccessor other = null;
                IBinder iBinder = this.accountAccessor;
                AccountAccessor b;
                // A null binder maps to a null accessor, so two instances without binders can
                // still compare as equal here.
                if (iBinder == null) {
                    b = null;
                } else {
                    IInterface local = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    b = local instanceof AccountAccessor ? (AccountAccessor) local
                            : new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                }
                IBinder iBinder2 = accountInfoParcel.accountAccessor;
                if (iBinder2 != null) {
                    IInterface local = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    other = local instanceof AccountAccessor ? (AccountAccessor) local
                            : new AccountAccessorProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                }
                // Both accessors are resolved with the same descriptor before comparison, so a
                // local object and a proxy are not mixed up by a raw binder check.
                if (!ContextUnwrapper.equal(b, other)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Every field is written between this begin call and finishObjectHeader(start) so that the
        // whole object stays framed as one unit.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each int field is preceded by a header that gives its field number and a size of 4,
        // which matches the single writeInt after it.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeBinder(parcel, 2, this.accountAccessor);
        ParcelWriter.writeParcelable(parcel, 3, this.account, i);
        ParcelWriter.writeHeader(parcel, 4, 4);
        // Booleans are written as the int values 1 and 0.
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.fromCache ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
