package dalvorix;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Opens a database for one configuration (the SupportSQLiteOpenHelper factory role). It has a
 * single method, so a lambda can implement it.
 */
public interface Transformer {
    SupportSQLiteOpenHelper transform(SupportSQLiteOpenHelper.Configuration request);
}
