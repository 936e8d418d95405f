package dalvorix;

import java.util.Locale;

/**
 * Appends conditions to a SELECT: the first as " WHERE (...)", each further one as " AND (...)".
 * The values are numbers or already escaped text, formatted in Locale.US.
 */
public final class SqlWhereBuilder {
    public final Object buffer;
    private boolean hasWhere;

    public SqlWhereBuilder(String sql) {
        this.buffer = new StringBuilder(sql);
    }

    public final void addCondition(String format, Object arg) {
        StringBuilder sb = (StringBuilder) buffer;
        sb.append(hasWhere ? " AND (" : " WHERE (");
        sb.append(String.format(Locale.US, format, arg)).append(')');
        hasWhere = true;
    }
}
