/*
 * Runs the action chosen by the code given at construction when a database screen button is
 * clicked: export to db.xml, restore, confirm before overwriting cloud data, download the cloud
 * backup, check it, or confirm deleting it. Every cloud step first checks that an account is
 * stored in the preferences and otherwise does nothing.
 */
package dalvorix;

import android.view.View;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.db.DbActivity;

public final class DbActivityClickListener implements View.OnClickListener {
   public final int action;
   public final DbActivity activity;

   public DbActivityClickListener(DbActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      DbActivity activity = this.activity;
      switch(this.action) {
      case 0:
         // Any Throwable, errors included, is shown in an error dialog, so a failed export or
         // restore does not escape the click handler.
         try {
            activity.backupHelper.export("db.xml", null);
         } catch (Throwable e) {
            DialogUtils.showError(activity, e);
         }
         return;
      case 1:
         try {
            activity.restoreHelper.restore(null);
         } catch (Throwable e) {
            DialogUtils.showError(activity, e);
         }
         return;
      case 2:
         if (AppPreferences.getInstance().isAccountSet(activity)) {
            // Only asks; on confirmation the work is handed to DbActivityDialogAction with code 3.
            DbActivityDialogAction confirm = new DbActivityDialogAction(activity, 3);
            DialogUtils.showConfirmDialog(activity, activity.getString(R.string.reallyOverwriteDataInCloud), confirm, null);
         }
         return;
      case 3:
         if (AppPreferences.getInstance().isAccountSet(activity)) {
            // Credentials are read from the preferences at click time, and replaceLocalData is set
            // before execute.
            BackupDownloadTask download = new BackupDownloadTask(0, activity, AppPreferences.getInstance().getUser(), AppPreferences.getInstance().getPassword());
            download.setProgressMessage(R.string.downloadingBackup);
            download.replaceLocalData = true;
            download.addParam("cmd", "loadData");
            download.addParam("type", "");
            download.execute();
         }
         return;
      case 4:
         if (AppPreferences.getInstance().isAccountSet(activity)) {
            BackupCheckTask check = new BackupCheckTask(0, activity, AppPreferences.getInstance().getUser(), AppPreferences.getInstance().getPassword());
            check.setProgressMessage(R.string.checkingBackup);
            check.addParam("cmd", "checkData");
            check.addParam("typeId", "");
            check.execute();
         }
         return;
      default:
         // Any code other than 0 to 4 lands here and confirms deleting the backup through
         // DbActivityDialogAction with code 1.
         if (AppPreferences.getInstance().isAccountSet(activity)) {
            DbActivityDialogAction confirm = new DbActivityDialogAction(activity, 1);
            DialogUtils.showConfirmDialog(activity, activity.getString(R.string.reallyWantToDeleteBackup), confirm, null);
         }
      }
   }
}
