package dalvorix;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The Kotlin class of a view model class, the key type that ModelProvider.get takes.
 */
public final class ReflectionFactory {
    private ReflectionFactory() {
    }

    public static KClass keyOf(Class modelClass) {
        return Reflection.getOrCreateKotlinClass(modelClass);
    }

    public static KClass classOf(Class modelClass) {
        return Reflection.getOrCreateKotlinClass(modelClass);
    }

    public static KClass classInfoOf(Class modelClass) {
        return Reflection.getOrCreateKotlinClass(modelClass);
    }

    public static KClass forClass(Class modelClass) {
        return Reflection.getOrCreateKotlinClass(modelClass);
    }
}
