/*
 * Answers binder transactions for a reward item. Code 1 replies with the type string and code 2
 * with the amount, each after a no-exception marker, and other codes return false. Equality
 * compares type and amount.
 */
package dalvorix;

import android.os.Parcel;

/** Binder stub for a reward item with a type and an amount. */
public final class RewardItemStub extends BinderBase {
    public final String type;
    public final int amount;
    
    public RewardItemStub(final String type, final int amount)
    {
        // The descriptor string passed to the superclass names the binder interface this stub
        // serves.
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
        this.type = type;
        this.amount = amount;
    }
    
    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply)
    {
        switch (code) {
            case 1:
                reply.writeNoException();
                reply.writeString(type);
                return true;
                
            case 2:
                reply.writeNoException();
                reply.writeInt(amount);
                return true;
        }
        return false;
    }
    
    @Override
    public final boolean equals(final Object o)
    {
        // A null argument fails the instanceof test and returns false.
        if (!(o instanceof RewardItemStub))
            return false;
        
        final RewardItemStub other = (RewardItemStub)o;
        return ContextUnwrapper.equal(type, other.type) &&
            ContextUnwrapper.equal(amount, other.amount);
    }
}
