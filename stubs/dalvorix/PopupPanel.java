package dalvorix;

/**
 * Stand-in for appcompat's AppCompatDelegateImpl action-mode state (the action-mode branch of DispatchHolder).
 */
public class PopupPanel {
    public Object hasHide;
    public android.view.Window window;
    public Runnable hideAction;
    public ModeView menuView;
    public android.widget.PopupWindow modePopup;
    public ViewAnimatorHelper animation;
    public Object activeMenu;
    public android.view.ViewGroup panelGroup;

    public void finish() {
    }

    /** Stand-in for appcompat's ActionBarContextView; reset is its killMode, which drops the mode's views. */
    public static class ModeView extends android.widget.FrameLayout {
        public ModeView(final android.content.Context context) {
            super(context);
        }

        public void reset() {
            removeAllViews();
        }
    }
}
