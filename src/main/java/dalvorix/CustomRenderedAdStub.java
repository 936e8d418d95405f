/*
 * Binder stub that answers calls on the custom-rendered-ad interface by transaction code. It
 * serves two stored strings and forwards the remaining calls to the held zzg renderer.
 */
package dalvorix;

import android.os.Parcel;
import android.view.View;

import com.google.android.gms.ads.internal.zzg;

public final class CustomRenderedAdStub extends BinderBase {
	public final zzg renderer;
	public final String urlText;
	public final String displayText;

	public CustomRenderedAdStub(final zzg renderer, final String urlText, final String displayText) {
		super("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
		this.renderer = renderer;
		this.urlText = urlText;
		this.displayText = displayText;
	}

	@Override
	public final boolean onTransact(final int code, final Parcel parcel, final Parcel parcel2) {
		// Code 1 replies with urlText and code 2 with displayText. Codes 3 to 5 call into the
		// renderer, and any other code returns false as unhandled.
		if (code != 1) {
			if (code == 2) {
				parcel2.writeNoException();
				parcel2.writeString(this.displayText);
				return true;
			}
			if (code == 3) {
				// The incoming binder is turned into a wrapper handle. A null handle skips the
				// renderer call but still gets a success reply.
				final RemoteObjectHandle handle = ObjectWrapperHelper.asInterface(parcel.readStrongBinder());
				ParcelChecks.checkFullyRead(parcel);
				if (handle != null) {
					this.renderer.zza((View) ObjectWrapperHelper.unwrap(handle));
				}
				parcel2.writeNoException();
				return true;
			}
			if (code == 4) {
				this.renderer.zzb();
				parcel2.writeNoException();
				return true;
			}
			if (code != 5) {
				return false;
			}
			this.renderer.zzc();
			parcel2.writeNoException();
			return true;
		}

		parcel2.writeNoException();
		parcel2.writeString(this.urlText);
		return true;
	}
}
