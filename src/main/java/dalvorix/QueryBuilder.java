package dalvorix;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The sink a report section writes to: on screen (LinearSystem) or for print (StatementDocument).
 * Every method returns the sink, so calls can be chained.
 */
public interface QueryBuilder {

    /** A section title (a string resource); rowCount is the number of rows that follow. */
    QueryBuilder setPage(int aim, int pageSize);

    /** A label and a value, with the value named by keyID. */
    QueryBuilder addObjectFilter(final String column, final String keyID, final Object permittedValues);

    /** A label and a value; visible marks it as emphasized. */
    QueryBuilder addFlagFilter(final String column, final String name, final boolean visible);

    /** A label and the amounts of the map, one per key of list (the currencies), in list order. */
    QueryBuilder setSortOrder(final String key, final TreeMap map, final ArrayList list);

    /** A label and its bars, one per key of value (the currencies) that the bars hold. */
    QueryBuilder addListFilter(final String key, final CostBars holder, final List value);

    /** The period line, from and to as text. */
    QueryBuilder setDateRange(final String start, final String end, final int field);

    /** A label and a value. */
    QueryBuilder addTextFilter(final String column, final String value);

    /** A row of a table of entries; header rows are emphasized. */
    QueryBuilder addTableRow(final String[] cells, final boolean header);
}
