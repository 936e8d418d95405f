/*
 * Saves one of two boolean preferences whenever a switch changes. The index chosen at construction
 * decides which checkbox on the owner is read and which key it is stored under. The value comes
 * from the owner's checkbox rather than from the listener's boolean argument, and the edit is
 * applied after either branch.
 */
package dalvorix;

import android.widget.CompoundButton;

public final class AutoBackupSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final DropboxAuthManager owner;

    public AutoBackupSwitchListener(DropboxAuthManager arg, int index) {
        this.index = index;
        owner = arg;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PrefsEditor edit;
        int i = index;
        DropboxAuthManager dropboxAuthManager = owner;
        switch (i) {
            case 0:
                edit = AppSettings.edit();
                boolean isChecked = dropboxAuthManager.autoBackupItem.checkBox.isChecked();
                edit.putBoolean("autobackup.dropbox", isChecked);
                break;
            // Every index other than 0 is treated as the auto-restore switch.
            default:
                edit = AppSettings.edit();
                boolean isChecked2 = dropboxAuthManager.autoRestoreItem.checkBox.isChecked();
                edit.putBoolean("autorestore.dropbox", isChecked2);
                break;
        }
        edit.apply();
    }
}
