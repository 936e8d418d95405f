package dalvorix;

import android.view.View;

/**
 * Click actions, chosen by kind. 1: shows the layer choice of a map (target: its
 * {@link MapProvider}); 9: runs a task (target: the Runnable); 15: asks for the notification
 * permission (target: the main menu settings page).
 */
public final class PhotoPickerListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PhotoPickerListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        switch (this.kind) {
            case 1:
                ((MapProvider) this.target).showLayerMenu(view);
                break;
            case 9:
                ((Runnable) this.target).run();
                break;
            case 15:
                ((MainMenuSettingsPage) this.target).activity.requestPermissions(
                        new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
                break;
            default:
                break;
        }
    }
}
