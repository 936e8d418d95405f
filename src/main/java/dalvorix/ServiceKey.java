/*
 * Value key that pairs a given non-empty string with the fixed package name com.google.android.gms
 * and an enabled flag. equals compares the string, the package name and the flag. hashCode hashes
 * the same fields plus two constants, so equal keys hash alike.
 */
package dalvorix;

import android.text.TextUtils;

import java.util.Arrays;

public final class ServiceKey {
  public final boolean enabled;
  public final String value;
  public final String packageName;
  
  public ServiceKey(String defaultPackage, boolean needSpecialValuesOnly) {
    if (TextUtils.isEmpty(defaultPackage)) {
      // A null or empty string is rejected here, so value is never null after construction.
      throw new IllegalArgumentException("Given String is empty or null");
    } else {
      this.value = defaultPackage;
      if (TextUtils.isEmpty("com.google.android.gms")) {
        throw new IllegalArgumentException("Given String is empty or null");
      } else {
        this.packageName = "com.google.android.gms";
        this.enabled = needSpecialValuesOnly;
      }
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof ServiceKey)) {
      return false;
    } else {
      ServiceKey key = (ServiceKey) obj;
      if (ContextUnwrapper.equal(this.value, key.value) && ContextUnwrapper.equal(this.packageName, key.packageName) && ContextUnwrapper.equal(null, null) && this.enabled == key.enabled) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final int hashCode() {
    Object flagsValue = 4225;
    Object enabledValue = Boolean.valueOf(this.enabled);
    // The null and the constant 4225 are the same for every key, so only value, packageName and
    // enabled change the hash.
    return Arrays.hashCode(new Object[]{this.value, packageName, null, flagsValue, enabledValue});
  }

  @Override
  public final String toString() {
    if (value == null) {
      DrawableUtils.checkNotNull(null);
      throw null;
    } else {
      return value;
    }
  }
}
