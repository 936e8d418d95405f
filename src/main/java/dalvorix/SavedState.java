/*
 * Parcelable saved state that adds one boolean to the superclass data, written as the int 1 or 0
 * after that data.
 */
package dalvorix;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends SavedStateBase {

  public static final Parcelable.Creator<SavedState> CREATOR =
      new SavedStateCreator(5);
  public boolean flag;

  public SavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    if (classLoader == null) {
      SavedState.class.getClassLoader();
    }
    // The boolean is read after the superclass constructor has consumed its data, matching the
    // write order; any value other than 1 restores false.
    flag = parcel.readInt() == 1;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(flag ? 1 : 0);
  }

  public SavedState(Parcelable parcelable) {
    super(parcelable);
  }
}
