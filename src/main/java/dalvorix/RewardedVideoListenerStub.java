/*
 * Binder stub that decodes incoming transactions for a rewarded video ad listener and calls the
 * matching abstract callback. onTransact switches on the transaction code and reads that code's
 * arguments in a fixed order. It then checks that the data parcel is fully read, dispatches, and
 * writes an empty reply with no exception.
 */
package dalvorix;

import android.os.Bundle;
import android.os.Parcel;

public abstract class RewardedVideoListenerStub extends BinderBase implements MediationRewardListener {
    public RewardedVideoListenerStub() {
        // Interface descriptor passed to BinderBase; it must match the one the calling side uses.
        super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Parcel reads are positional, so each case must read in exactly the order the sender
        // wrote.
        switch (code) {
            case 1: {
                // Most codes carry one strong binder, which WrapperStub.fromBinder wraps before
                // the callback sees it.
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                ParcelReader.checkFullyRead(data);
                onInitializationSucceeded(wrapper);
                break;
            }
            case 2: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                // Codes 2 and 9 add an int error code after the binder.
                int errorCode = data.readInt();
                ParcelReader.checkFullyRead(data);
                onInitializationFailed(wrapper, errorCode);
                break;
            }
            case 3: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                ParcelReader.checkFullyRead(data);
                onAdLoaded(wrapper);
                break;
            }
            case 4: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                ParcelReader.checkFullyRead(data);
                onAdOpened(wrapper);
                break;
            }
            case 5: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                ParcelReader.checkFullyRead(data);
                onVideoStarted(wrapper);
                break;
            }
            case 6: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                ParcelReader.checkFullyRead(data);
                onAdClosed(wrapper);
                break;
            }
            case 7: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                // Code 7 adds a RewardParcel decoded with its CREATOR.
                RewardParcel reward = (RewardParcel) ParcelReader.readTyped(data, RewardParcel.CREATOR);
                ParcelReader.checkFullyRead(data);
                onRewarded(wrapper, reward);
                break;
            }
            case 8: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                ParcelReader.checkFullyRead(data);
                onAdLeftApplication(wrapper);
                break;
            }
            case 9: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                int errorCode = data.readInt();
                ParcelReader.checkFullyRead(data);
                onAdFailedToLoad(wrapper, errorCode);
                break;
            }
            case 10: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                ParcelReader.checkFullyRead(data);
                onVideoCompleted(wrapper);
                break;
            }
            case 11: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                ParcelReader.checkFullyRead(data);
                onAdImpression(wrapper);
                break;
            }
            case 12: {
                // Code 12 carries only a Bundle, which is read and discarded. No callback runs,
                // but the call still gets a normal reply.
                ParcelReader.readTyped(data, Bundle.CREATOR);
                ParcelReader.checkFullyRead(data);
                break;
            }
            case 13: {
                AbstractDragResultListener wrapper = WrapperStub.fromBinder(data.readStrongBinder());
                ParcelReader.checkFullyRead(data);
                onAdClicked(wrapper);
                break;
            }
            default:
                // Unknown codes return false without writing a reply.
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
