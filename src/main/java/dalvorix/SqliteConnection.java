/*
 * Wraps a DatabaseHandle as an SqlConnection: close closes the handle, and prepare picks
 * QueryStatement or UpdateStatement by the first three characters of the SQL.
 */
package dalvorix;

import java.io.IOException;
import java.util.Locale;

public final class SqliteConnection implements SqlConnection {
    public final DatabaseHandle database;

    public SqliteConnection(DatabaseHandle db) {
        NullChecks.checkNotNull("db", db);
        this.database = db;
    }

    @Override // dalvorix.SqlConnection, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.database.close();
    }

    @Override // dalvorix.SqlConnection
    public final SqlStatement prepare(String sql) {
        NullChecks.checkNotNull("sql", sql);
        DatabaseHandle db = this.database;
        NullChecks.checkNotNull("db", db);
        // Only the check uses the trimmed text; each statement receives sql as given.
        String trimmed = TextHelpers.trim(sql).toString();
        // Text shorter than three characters after trimming is prepared as an update.
        if (trimmed.length() >= 3) {
            String substring = trimmed.substring(0, 3);
            NullChecks.checkResult("substring(...)", substring);
            // Locale.ROOT keeps the case mapping independent of the device language. Example: "
            // with x as ..." trims to start with "wit", becomes WIT and is prepared as a query.
            String upperCase = substring.toUpperCase(Locale.ROOT);
            NullChecks.checkResult("toUpperCase(...)", upperCase);
            // Statements that return rows are prepared as queries.
            if (upperCase.equals("SEL") || upperCase.equals("WIT") || upperCase.equals("PRA")) {
                QueryStatement statement = new QueryStatement(db, sql);
                // Each query starts with empty binding arrays.
                statement.bindingTypes = new int[0];
                statement.longBindings = new long[0];
                statement.doubleBindings = new double[0];
                statement.stringBindings = new String[0];
                statement.blobBindings = new byte[0][];
                return statement;
            }
        }
        return new UpdateStatement(db, sql);
    }
}
