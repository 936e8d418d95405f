/*
 * Callback receiving an object along with an untyped Map.
 */
package dalvorix;

import java.util.Map;

public interface ParamsListener {

	public void onEvent(Object object, Map map);
}
