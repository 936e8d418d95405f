/*
 * A Binder stub that decodes two transaction codes. Code 1 reads a string and passes it to
 * onClickReceived, and code 2 calls onClickCancelled. Both write a no-exception reply and return
 * true, while any other code returns false. Subclasses must be UnconfirmedClickListenerStub for
 * the casts to succeed.
 */
package dalvorix;

import android.os.Parcel;

public abstract class ServiceStub extends BinderBase implements BinderInterface2 {
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            ((UnconfirmedClickListenerStub) this).onClickCancelled();
        } else {
            String readString = parcel.readString();
            ParcelReader.finishReading(parcel);
            ((UnconfirmedClickListenerStub) this).onClickReceived(readString);
        }
        parcel2.writeNoException();
        return true;
    }

    public ServiceStub(String str) {
        super(str);
    }
}
