/*
 * Exposes the DataSource2 that an implementation delegates to.
 */
package dalvorix;

public interface Provider2 {
	DataSource2 getDelegate();
}
