/*
 * Callable whose mode picks one of two actions on a Dropbox auth manager: mode 0 starts a
 * background task against the manager's pending request, and any other mode switches the UI to the
 * signed-out state.
 */
package dalvorix;

import at.mivania.android.dalvorix.R;

import java.util.concurrent.Callable;

public final class DropboxSignInTask implements Callable {
    public final int mode;
    public final DropboxAuthManager owner;
    public final AndroidContext context;

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                DropboxAuthManager dropboxAuthManager = this.owner;
                BackgroundTask2 backgroundTask = new BackgroundTask2(0, dropboxAuthManager, this.context);
                // Returns right after scheduling; both branches return null as the callable's
                // result.
                backgroundTask.executeOn(dropboxAuthManager.pendingRequest);
                return null;
            }
            default: {
                DropboxAuthManager dropboxAuthManager = this.owner;
                TextItem text = dropboxAuthManager.textItem;

                // The UI reset is skipped entirely if either the text item or the buttons array is
                // missing, so the screen is never partly updated.
                if (text == null)
                    return null;
                if (dropboxAuthManager.buttons == null)
                    return null;

                text.setText(this.context.getString(R.string.notSignedInToDropbox));
                // 0 and 8 are the View visibility values VISIBLE and GONE: the message is shown,
                // while the buttons at indexes 1 and 2 are hidden, so the array needs at least
                // three entries.
                dropboxAuthManager.textItem.textView.setVisibility(0);
                dropboxAuthManager.buttons[1].view.setVisibility(8);
                dropboxAuthManager.buttons[2].view.setVisibility(8);
                dropboxAuthManager.setSignedIn(false);

                return null;
            }
        }
    }

    public DropboxSignInTask(DropboxAuthManager dropboxAuthManager, AndroidContext androidContext, int n) {
        this.mode = n;
        this.owner = dropboxAuthManager;
        this.context = androidContext;
    }
}
