package dalvorix;

/**
 * A part of an evaluation or statement that writes its rows to a sink (screen or print).
 */
public interface ReportSection {
    ReportSection writeTo(QueryBuilder sink);
}
