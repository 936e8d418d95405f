package dalvorix;

/**
 * Owner of a column-measuring table layout (MeasuringTableLayout mode other than 0).
 */
public interface ColumnLayoutOwner {
}
