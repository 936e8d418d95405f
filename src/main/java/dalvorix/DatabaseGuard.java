package dalvorix;

/**
 * The backup server account (account.user, account.pass) and whether a backup to the server is
 * running (stateHolder, TRUE while locked). Kind 2 edits the account on the settings page.
 */
public final class DatabaseGuard {
    private static final DatabaseGuard instance = new DatabaseGuard(0, null);

    public final int kind;
    public final Object prefs;
    public final Object stateHolder = new DispatchHolder((Object) Boolean.FALSE);

    public DatabaseGuard(final int kind, final Object prefs) {
        this.kind = kind;
        this.prefs = prefs;
    }

    public static DatabaseGuard getInstance() {
        return instance;
    }

    public String getUser() {
        return ((PrefsEditor) prefs).getString("account.user", "");
    }

    public String getPassword() {
        return ((PrefsEditor) prefs).getString("account.pass", "");
    }

    public void setAccount(final String user, final String password) {
        ((PrefsEditor) prefs).putString("account.user", user).putString("account.pass", password);
    }
}
