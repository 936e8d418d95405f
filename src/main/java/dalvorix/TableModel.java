package dalvorix;

/**
 * The header table of an export (see TextTable).
 */
public interface TableModel extends TextTable {
}
