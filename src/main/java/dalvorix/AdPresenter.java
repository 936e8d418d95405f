package dalvorix;

/**
 * Shows ads of an ad unit.
 */
public interface AdPresenter {
}
