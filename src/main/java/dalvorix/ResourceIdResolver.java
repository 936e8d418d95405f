/*
 * Declares two lookups from a context and a name to an int resource id.
 */
package dalvorix;

import android.content.Context;

public interface ResourceIdResolver {
   int getResourceId(Context context, String name, boolean strict);

   int getResourceIdOrZero(Context context, String name);
}
