/*
 * Supplies one value chosen by the kind number: a random integer, a hidden platform method or set
 * of fields found by reflection, a unit result or Boolean.TRUE. Kind 2 reads the method supplied
 * by SqliteMethods.threadSessionMethod rather than looking it up itself.
 */
package dalvorix;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionSupplier implements ValueSupplier {
  public final int kind;

  public ReflectionSupplier(int i) {
    this.kind = i;
  }

  /**
   * @noinspection RedundantArrayCreation
   */
  @Override
  public final Object getValue() {
    int i = this.kind;
    Method resultMethod = null;
    switch (i) {
      case 0:
        RandomSource randomSource = RandomHolder.instance;
        // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives a value from 65536 to
        // Integer.MAX_VALUE.
        return Integer.valueOf(RandomHolder.instance.random().nextInt(2147418112) + 65536);
      case 1:
        // Any failure, including an absent method, leaves resultMethod null, so callers receive
        // null instead of an exception.
        try {
          Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod(
              "getThreadSession", null);
          declaredMethod.setAccessible(true);
          resultMethod = declaredMethod;
        } catch (Throwable th) {
        }
        return resultMethod;
      case 2:
        // Looks up beginTransaction taking an int, a listener, an int and a cancellation signal on
        // the class that getThreadSession returns. A missing method or any lookup error yields
        // null.
        try {
          Method method = (Method) ((LazyValue) SqliteMethods.threadSessionMethod).getValue();
          if (method == null) {
            return null;
          }
          Class returnType = method.getReturnType();
          if (returnType == null) {
            return null;
          }
          try {
            resultMethod = returnType.getDeclaredMethod("beginTransaction",
                new Class[]{int.class, SQLiteTransactionListener.class, int.class,
                    CancellationSignal.class});
          } catch (Throwable th2) {
          }
          return resultMethod;
        } catch (Throwable th3) {
          return null;
        }
      case 3:
        try {
          Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
          declaredField.setAccessible(true);
          Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
          declaredField2.setAccessible(true);
          Field declaredField3 = InputMethodManager.class.getDeclaredField("mH");
          declaredField3.setAccessible(true);
          return new InputMethodFields(declaredField3, declaredField, declaredField2);
        } catch (NoSuchFieldException e) {
          return NoOpFieldAccessor.instance;
        }
      case 4:
        return UnitResult.instance;
      default:
        return Boolean.TRUE;
    }
  }

  /**
   * Always sets kind 4, so getValue returns UnitResult.instance; the host argument is not kept.
   */
  public ReflectionSupplier(SupplierHost host) {
    this.kind = 4;
  }
}
