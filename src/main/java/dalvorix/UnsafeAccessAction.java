/*
 * Returns the sun.misc.Unsafe instance as a PrivilegedExceptionAction, so it can run under
 * AccessController.doPrivileged. It throws NoSuchFieldError when no static field of Unsafe holds
 * one.
 */
package dalvorix;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessAction implements PrivilegedExceptionAction {

 // Looks for the Unsafe singleton among Unsafe's own static fields.
 @Override
 public final Object run() throws IllegalAccessException {
  Unsafe unsafe = UnsafeAccess.UNSAFE;

  for (Field field : Unsafe.class.getDeclaredFields()) {
   field.setAccessible(true);
   Class<Unsafe> c = Unsafe.class;
   Object x = field.get(null);
   if (c.isInstance(x)) {
    return Unsafe.class.cast(x);
   }
  }
  throw new NoSuchFieldError("the Unsafe");
 }
}
