/*
 * Builds the Dropbox screen in code when the activity is created and keeps it in step with the
 * account. onResume either takes the credential from a sign-in begun by the first button or loads
 * the stored one, and refresh then lets DropboxSignInTask show the state. The first button signs
 * in or out, and the other two start backup and restore through BranchTask. The two switches
 * persist automatic backup and restore via AutoBackupSwitchListener. The button handling and
 * onResume share the signedIn and authStarted flags.
 */
package dalvorix;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.core.util.Consumer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.dropbox.DropboxActivity;

import com.dropbox.core.oauth.DbxCredential;

import java.util.concurrent.Executor;

/**
 * The Dropbox screen: account status, sign in / out, backup, restore and the automatic backup
 * and restore switches. Sign-in goes through DropboxStandIn (the stand-in of Dropbox's Auth).
 */
public final class DropboxAuthManager implements OnContextAvailableListener, DefaultLifecycleObserver {

    /** A button of the screen. */
    public static final class ButtonHolder {
        public final Button view;

        public ButtonHolder(Button view) {
            this.view = view;
        }
    }

    public final DropboxActivity activity;
    public final Executor executor;
    /** Upload (primary) and download (secondary) of the backup, each given the executor. */
    public final Consumer<Object> primaryTarget;
    public final Consumer<Object> secondaryTarget;
    /**
     * value and pendingRequest hold the same executor as executor.
     */
    public final Object value;
    public final Executor pendingRequest;
    public TextItem textItem;
    public ButtonHolder[] buttons;
    public CheckBoxItem autoBackupItem;
    public CheckBoxItem autoRestoreItem;
    /**
     * Set through setSignedIn; decides whether the first button signs out or starts a sign-in.
     */
    public boolean signedIn = false;
    /**
     * True between starting a sign-in that had no credential yet and the next onResume, which then
     * reads the credential.
     */
    public boolean authStarted = false;

    public DropboxAuthManager(DropboxActivity activity, Executor executor, final DropboxBackupTask upload, final DropboxBackupTask download) {
        this.activity = activity;
        this.executor = executor;
        this.value = executor;
        this.pendingRequest = executor;
        this.primaryTarget = new Consumer<Object>() {
            @Override
            public void accept(Object e) {
                // The argument must be an Executor; anything else fails with ClassCastException.
                start(upload, (Executor) e);
            }
        };
        this.secondaryTarget = new Consumer<Object>() {
            @Override
            public void accept(Object e) {
                start(download, (Executor) e);
            }
        };
    }

    /** Runs the task's callbacks (its progress dialog) first, then the task. */
    public static void start(DropboxBackupTask task, Executor executor) {
        // Each callback must be a Runnable; the callbacks run on the calling thread before the
        // task is submitted, so the dialog is up before the work starts.
        for (Object callback : task.callbacks) {
            ((Runnable) callback).run();
        }
        task.executeOn(executor);
    }

    @Override
    public void onContextAvailable(Context context) {
        // Registering here ties onCreate and onResume below to the activity's lifecycle.
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        final Context ctx = activity;
        SharedPreferences prefs = DropboxSync.prefs(ctx);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, e.g. 32 at density 2.0.
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        textItem = new TextItem(ctx, ctx.getString(R.string.notSignedInToDropbox));
        layout.addView(textItem.textView);

        buttons = new ButtonHolder[3];
        int[] labels = {R.string.signInToDropbox, R.string.backupToDropbox, R.string.restoreFromDropbox};
        // The loop index is what onButton receives: 0 for sign in or out, 1 for backup, 2 for
        // restore.
        for (int i = 0; i < 3; i++) {
            Button b = new Button(ctx);
            b.setText(labels[i]);
            final int index = i;
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButton(index);
                }
            });
            buttons[i] = new ButtonHolder(b);
            layout.addView(b);
        }
        // The backup and restore buttons start hidden.
        buttons[1].view.setVisibility(View.GONE);
        buttons[2].view.setVisibility(View.GONE);

        autoBackupItem = new CheckBoxItem(null, ctx, ctx.getString(R.string.automaticBackupToDropbox), null);
        // Both switches default to off when their key has never been written.
        autoBackupItem.checkBox.setChecked(prefs.getBoolean("autobackup.dropbox", false));
        autoBackupItem.checkBox.setOnCheckedChangeListener(new AutoBackupSwitchListener(this, 0));
        layout.addView(autoBackupItem.checkBox);
        autoRestoreItem = new CheckBoxItem(null, ctx, ctx.getString(R.string.automaticRestoreFromDropbox), null);
        autoRestoreItem.checkBox.setChecked(prefs.getBoolean("autorestore.dropbox", false));
        autoRestoreItem.checkBox.setOnCheckedChangeListener(new AutoBackupSwitchListener(this, 1));
        layout.addView(autoRestoreItem.checkBox);

        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(layout);
        activity.setContentView(scroll);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (authStarted) {
            authStarted = false;
            // Back from a sign-in started in onButton; the flag is cleared first so later resumes
            // take the normal path.
            takeCredential(DropboxStandIn.getCredential());
        } else {
            // Otherwise the stored credential is loaded if no client is held yet.
            new DropboxSync(0).run();
        }
        refresh();
    }

    /** Stores and uses the credential of a finished sign-in; null leaves everything as it is. */
    private void takeCredential(DbxCredential credential) {
        if (credential != null) {
            DropboxSync.storeCredential(activity, credential);
            // The old client is cleared before the new credential is used.
            ClientHolder.clear();
            ClientHolder.initialize(credential);
        }
    }

    /** Shows the account (fetched in the background) or the signed-out state. */
    public void refresh() {
        try {
            // Mode 0 when a client is held, 1 otherwise; a failure while starting shows as an
            // error dialog.
            new DropboxSignInTask(this, activity, ClientHolder.client.get() != null ? 0 : 1).call();
        } catch (Exception e) {
            DialogUtils.showError(activity, e);
        }
    }

    public void onButton(int index) {
        switch (index) {
            case 0:
                if (signedIn) {
                    // Signing out removes the stored credential and the held client, then shows
                    // the signed-out state.
                    DropboxSync.storeCredential(activity, null);
                    ClientHolder.clear();
                    refresh();
                } else {
                    authStarted = true;
                    DropboxStandIn.startSignIn(activity);
                    // The credential is read once: with no browser it is there now and is taken
                    // here; otherwise it is null now and onResume takes it on return.
                    final DbxCredential credential = DropboxStandIn.getCredential();
                    if (credential != null) {
                        authStarted = false;
                        takeCredential(credential);
                        refresh();
                    }
                }
                break;
            case 1:
                // Mode 0 is backup and mode 1 is restore.
                new BranchTask(this, 0).call();
                break;
            // Index 2 and any other index start the restore.
            default:
                new BranchTask(this, 1).call();
                break;
        }
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        // Before onCreate there are no buttons, so only the flag is stored.
        if (buttons != null) {
            buttons[0].view.setText(activity.getString(signedIn ? R.string.signOutFromDropbox : R.string.signInToDropbox));
        }
    }
}
