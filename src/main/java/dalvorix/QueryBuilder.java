package dalvorix;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

/**
 * Every method returns a QueryBuilder, so filters, sorting, paging and date range can be chained.
 */
public interface QueryBuilder {

    QueryBuilder setPage(int aim, int pageSize);

    QueryBuilder addObjectFilter(final String column, final String keyID, final DialogBuilder permittedValues);

    QueryBuilder addFlagFilter(final String column, final String name, final boolean visible);

    QueryBuilder setSortOrder(final String key, final TreeMap map, final ArrayList list);

    QueryBuilder addListFilter(final String key, final ToolbarHolder holder, final List value);

    QueryBuilder setDateRange(final Calendar start, final Calendar end, final int field);

    QueryBuilder addTextFilter(final String column, final String value);
}
