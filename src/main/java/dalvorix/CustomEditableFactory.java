/*
 * Editable factory that builds editables of a configurable class when one is set, and otherwise
 * falls back to the platform's default editable.
 */
package dalvorix;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
    public static volatile CustomEditableFactory instance = null;
    public static final Object lock = new Object();
    public static Class editableClass = null;

    @Override
    public final Editable newEditable(CharSequence sequence) {
        // The static is read once into a local, so the null check and the create call see the same
        // class even if the static changes in between.
        Class clazz = editableClass;


        if (clazz != null) {
            return androidx.emoji2.text.SpannableBuilder.create(clazz, sequence);
        }
        return super.newEditable(sequence);
    }
}
