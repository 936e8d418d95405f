/*
 * Runs one action over a list of items inside a single database transaction on a background
 * thread, then reports how many succeeded. doInBackground returns an int pair of successes and
 * total, which onPostExecute formats into a message before refreshing a Refreshable context and,
 * if requested, the refresh indicator.
 */
package dalvorix;

import android.content.Context;

import java.util.List;

public final class BatchDbTask extends BackgroundTask3
{
   public final int              messageResId;
   public final int              titleResId;
   public final boolean          refreshOnSuccess;
   public final MultiFunctionHandler            action;
   public final List<Object>     items;


   public BatchDbTask(Context context, List<?> items, MultiFunctionHandler action, int messageResId, int titleResId, boolean refreshOnSuccess)
   {
      super(context, null);
      this.items = (List<Object>) items;
      this.action = action;
      this.messageResId = messageResId;
      this.titleResId = titleResId;
      this.refreshOnSuccess = refreshOnSuccess;
   }


   @Override public final Object doInBackground()
   {
      // Index 0 counts items whose action returned without throwing and index 1 holds the list
      // size; with 5 items of which 2 throw, the result is {3, 5}.
      int[] counts = new int[2];

      FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().execSQL("BEGIN TRANSACTION");
      try
      {
         for (Object item : items)
         {
            // A failing item is skipped instead of aborting the batch, so later items still run
            // and the transaction still commits.
            try
            {
               action.accept(item);
               ++counts[0];
            }
            catch (Exception ex)
            {
               // Intentionally ignored
            }
         }
         counts[1] = items.size();
      }
      finally
      {
         // The commit sits in finally so the transaction opened above is closed even when
         // iterating the list itself throws.
         FuelDatabase.THE_INSTANCE.dbHelper.getWritableDatabase().execSQL("COMMIT");
      }
      return counts;
   }


   @Override public final void onPostExecute(LoadResult lr)
   {
      // When the context is no longer available, nothing is shown or refreshed.
      final Context context = (Context) contextRef.get();

      if (context != null)
      {
         if (lr.error != null)
            DialogUtils.showError(context, lr.error);
         else
         {
            int[] counts = (int[]) lr.value;
            // The message resource receives the success count first and the total second.
            final String msg = context.getString(messageResId, new Object[] {counts[0], counts[1] });
            final String title = context.getString(titleResId);
            DialogUtils.showMessage(context, msg, title);
            if (context instanceof Refreshable)
               ((Refreshable) context).refresh();
            if (refreshOnSuccess)
               ViewHolder.setRefreshing(context, true);
         }
      }
   }
}
