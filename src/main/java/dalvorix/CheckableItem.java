package dalvorix;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The content of a tree list row: its view type, its text and a checked state. A listener that is
 * a {@link ValueReceiver} hears each change of the checked state.
 */
public abstract class CheckableItem {
    /** Source of the view type ids of the row kinds. */
    public static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public final int type;
    public Object listener;
    public Boolean checked;

    public CheckableItem(final int type) {
        this.type = type;
    }

    public abstract String getText();

    public final boolean isChecked() {
        return Boolean.TRUE.equals(this.checked);
    }

    public final void setChecked(final Boolean checked) {
        this.checked = checked;
        if (this.listener instanceof ValueReceiver) {
            ((ValueReceiver) this.listener).onResult(checked);
        }
    }

    @Override
    public String toString() {
        return getText();
    }
}
