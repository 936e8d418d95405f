/*
 * Single-operation contract that turns a RequestInfo into a ResultFuture.
 */
package dalvorix;

public interface Converter {

  ResultFuture convert(RequestInfo request);
}
