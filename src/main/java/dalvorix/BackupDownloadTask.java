/*
 * Sends a form POST with user, pass and the queued params to the URL in a system property, off the
 * UI thread. onPreExecute optionally shows a non-cancelable progress dialog, doInBackground runs
 * send then handleAnswer, and onPostExecute dismisses the dialog and sends an exception to the
 * error dialog or a value to showResult. Subclasses override those two hooks, and params,
 * progressMessage and replaceLocalData must be set before execute.
 */
package dalvorix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import at.mivania.android.dalvorix.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A request to the backup server with the account's user and password plus the added parameters
 * (form POST). This class loads the backup (cmd=loadData): with replaceLocalData the user is shown
 * what it holds and asked before it replaces the data. The server is named by the system property
 * "dalvorix.backup.url".
 */
public class BackupDownloadTask extends AsyncTask<Void, Void, Object> {
    /**
     * Read with System.getProperty, so the server comes from a process-wide property, not the
     * app's preferences; unset or empty makes send throw.
     */
    public static final String SERVER_URL_PROPERTY = "dalvorix.backup.url";

    public final int kind;
    public final Activity activity;
    public final String user;
    public final String password;
    public final List<String[]> params = new ArrayList<>();
    public int progressMessage = 0;
    public boolean replaceLocalData = false;
    public ProgressDialog dialog;

    public BackupDownloadTask(int kind, Activity activity, String user, String password) {
        this.kind = kind;
        this.activity = activity;
        this.user = user;
        this.password = password;
    }

    public void setProgressMessage(int resId) {
        this.progressMessage = resId;
    }

    public void addParam(String key, String value) {
        params.add(new String[]{key, value});
    }

    /** Sends the request; the answer's body, or null when the server has no backup (404). */
    public byte[] send() throws Exception {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new Exception(activity.getString(R.string.backupServerNotSet));
        }
        // Each key and value is URL-encoded as UTF-8, e.g. user "a b" and password "x&y" give
        // user=a+b&pass=x%26y, so an ampersand in a value cannot split a field.
        StringBuilder form = new StringBuilder();
        form.append("user=").append(URLEncoder.encode(user, "UTF-8"));
        form.append("&pass=").append(URLEncoder.encode(password, "UTF-8"));
        for (String[] param : params) {
            form.append('&').append(URLEncoder.encode(param[0], "UTF-8")).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // A 404 is not an error here: null lets handleAnswer decide, and this class throws
            // while BackupCheckTask reports that no backup exists.
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[65536];
                // read returns -1 at the end of the stream, which ends the loop; the 64 KiB buffer
                // is only the chunk size, and the whole body is kept in memory.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toByteArray();
            }
        } finally {
            // Runs on every path, including the 404 return and thrown errors, so the connection is
            // always released.
            connection.disconnect();
        }
    }

    @Override
    protected void onPreExecute() {
        if (progressMessage != 0) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(progressMessage));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            // Any failure, from a missing server URL to a parse error, becomes the result so
            // onPostExecute reports it on the UI thread.
            return handleAnswer(send());
        } catch (Exception e) {
            return e;
        }
    }

    /** Turns the answer into the result shown (background thread). */
    public Object handleAnswer(byte[] body) throws Exception {
        if (body == null) {
            throw new FileNotFoundException(activity.getString(R.string.noBackupOnServer));
        }
        return new BackupDocumentParser().parseXml(new ByteArrayInputStream(body));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The dialog is removed before either outcome is shown, so an error or confirmation dialog
        // is not left under it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (result instanceof Exception) {
            DialogUtils.showError(activity, (Exception) result);
        } else {
            showResult(result);
        }
    }

    /** Shows the result (UI thread). */
    public void showResult(Object result) {
        final Summarizable summary = (Summarizable) result;
        if (replaceLocalData) {
            DialogUtils.showConfirmDialog(activity, summary.getSummaryText(), new Runnable() {
                @Override
                public void run() {
                    summary.open(activity);
                }
            }, null);
        } else {
            DialogUtils.showMessage(activity, summary.getSummaryText());
        }
    }

    public void execute() {
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
