/*
 * Lets callers that hold a Kotlin class fetch a view model under a key. The Kotlin class is turned
 * into its Java class and passed to the keyed get of androidx's ViewModelProvider.
 */
package dalvorix;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * androidx's ViewModelProvider, also taking the model class as a Kotlin class.
 */
public class ModelProvider extends ViewModelProvider {
    public ModelProvider(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        super(store, factory, extras);
    }

    /**
     * The same key returns the model already held in the store.
     */
    public <T extends ViewModel> T get(KClass<T> modelClass, String key) {
        return get(key, JvmClassMappingKt.getJavaClass(modelClass));
    }
}
