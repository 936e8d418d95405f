package dalvorix;

import at.mivania.android.dalvorix.widget.Rfdb1WidgetConfigureActivity;

import java.util.concurrent.Callable;

/**
 * The OK action of a form hosted by an activity; kind 9 saves the widget configuration and
 * finishes the configure activity.
 */
public final class ActivityAction implements Callable {
    public final int kind;
    public final Object activity;

    public ActivityAction(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 9:
            default:
                Rfdb1WidgetConfigureActivity.saveWidgetSettings((Rfdb1WidgetConfigureActivity) activity, true);
                return null;
        }
    }
}
