/*
 * Record holding a title, message and either a type or an icon, or else only an anchor view, plus
 * an id. tintColor and iconColor stay mutable after construction.
 */
package dalvorix;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

public class ActionItem {
    /**
     * Shared by all instances and starts at 0; getAndIncrement gives concurrent constructors
     * distinct ids. Constructors that take an explicit id do not advance it.
     */
    public static final AtomicLong ID_COUNTER = new AtomicLong();
    public final View anchorView;
    public final CharSequence message;
    public final long id;
    public final Drawable icon;
    public final CharSequence title;
    public final int type;
    public Integer tintColor = null;
    public Integer iconColor = null;
    public final int duration = 1;
    public final boolean dismissed = false;

    public ActionItem(long id, CharSequence title, CharSequence message, int type) {
        this.anchorView = null;
        this.id = id;
        this.title = title;
        this.message = message;
        this.type = type;
        this.icon = null;
    }

    public ActionItem(long id, CharSequence title, CharSequence message, Drawable icon) {
        this.anchorView = null;
        this.id = id;
        this.title = title;
        this.message = message;
        this.type = 0;
        this.icon = icon;
    }

    /**
     * Anchor-only item: title and message are set to empty text, type to 0 and icon to null.
     */
    public ActionItem(View anchorView) {
        this.id = ID_COUNTER.getAndIncrement();
        this.anchorView = anchorView;
        this.message = "";
        this.title = "";
        this.type = 0;
        this.icon = null;
    }

    public ActionItem(CharSequence title, CharSequence message, int type) {
        this(ID_COUNTER.getAndIncrement(), title, message, type);
    }

    public ActionItem(String title, String message, Drawable icon) {
        this(ID_COUNTER.getAndIncrement(), title, message, icon);
    }
}
