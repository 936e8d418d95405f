/*
 * Runs emoji processing over text typed into an EditText. For each insertion, onTextChanged
 * processes only the changed range when the EmojiManager load state is 1. For states 0 and 3 it
 * registers an EditTextInitCallback with the manager. processTextWithSelection instead reprocesses
 * the whole text and then puts the selection back.
 */
package dalvorix;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher
{
    public final EditText editText;
    /**
     * When false, onTextChanged does nothing.
     */
    public boolean enabled;
    /**
     * Created on first need and then reused, so the same callback object is registered each time.
     */
    public EditTextInitCallback watcher;

    /**
     * Works only when cursorWeight is 1 and the view is attached. Selection ends are read before
     * processing and reapplied afterwards. A negative end means no position, so when only one end
     * is valid a plain cursor is placed there.
     */
    public static void processTextWithSelection(final EditText editText, final int cursorWeight) {
        // don't do anything if we're not in the appropriate state
        if (cursorWeight != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        final Editable editable = editText.getEditableText();

        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);

        // add emojis to text
        final EmojiManager emojiManager = EmojiManager.get();
        // A null editable is processed over length 0.
        final int length = editable == null ? 0 : editable.length();
        emojiManager.process(editable, 0, length);

        // check to make sure selection is still valid and apply
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(editable, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(editable, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(editable, selectionEnd);
        }
    }

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // if we're running from inside Android Studio's editor
        if (editText.isInEditMode())
            return;

        if (this.enabled) {
            if (EmojiManager.instance == null) {
                return;
            }
            // Changes that remove more characters than they add, such as deletions, are not
            // processed.
            if (before > count) {
                return;
            }
            if (!(text instanceof Spannable)) {
                return;
            }

            final Spannable spannable = (Spannable) text;
            final int emojiMatchStrategy = EmojiManager.get().getLoadState();
            // The end of the inserted range; for example, start 4 and count 2 give end 6.
            final int end = start + count;

            switch (emojiMatchStrategy) {
                case 0x1:
                    EmojiManager.get().process(spannable, start, end);
                    break;
                // States 0 and 3 register the init callback; any other state, such as 2, does
                // nothing.
                case 0x0:
                case 0x3:
                    final EmojiManager emojiManager = EmojiManager.get();
                    if (this.watcher == null) {
                        this.watcher = new EditTextInitCallback(this.editText);
                    }
                    emojiManager.registerInitCallback(this.watcher);
                    break;
                default:
                    break;
            }
        }
    }
}
