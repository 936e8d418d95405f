package dalvorix;

/**
 * Holds one DependencySource, which is fixed at construction.
 */
public final class DependencyHolder {

	public final DependencySource dependency;

	public DependencyHolder(final DependencySource dependency) {
		super();
		this.dependency = dependency;
	}
}
