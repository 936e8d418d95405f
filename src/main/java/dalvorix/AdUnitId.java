package dalvorix;

import java.util.concurrent.Executor;

/**
 * An executor that a component is bound to (a background or UI qualifier).
 */
public interface AdUnitId extends Executor {
}
