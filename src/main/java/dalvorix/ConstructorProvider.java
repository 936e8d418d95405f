/*
 * A single-method factory for a reflective Constructor. Lookup and access failures propagate as
 * checked reflection exceptions.
 */
package dalvorix;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface ConstructorProvider {
   Constructor newConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
