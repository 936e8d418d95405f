package dalvorix;

import android.content.Context;

/**
 * Stand-in for the task that changes the password of the backup server account. No server is
 * reached in this build: execute() only reports that the server refused.
 */
public class LoginTask {
    public final Context context;
    public final String user;
    public final String password;
    public final String newPassword;
    public final Object field;

    public LoginTask(Context context, String user, String password, String newPassword, Object field) {
        this.context = context;
        this.user = user;
        this.password = password;
        this.newPassword = newPassword;
        this.field = field;
    }

    public void execute() {
        DialogUtils.showError(context, new Exception("The server refused the request."));
    }
}
