/*
 * Wraps an InputConnection so that rich-content commits go to a callback first. Only when the
 * callback does not consume a commit is it passed on to the wrapped connection.
 */
package dalvorix;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitInputConnection extends InputConnectionWrapper {
   public final ActivityHandler callback;

   public ContentCommitInputConnection(InputConnection target, ActivityHandler callback) {
      // false creates the wrapper as immutable, so the target connection cannot be replaced later.
      super(target, false);
      this.callback = callback;
   }

   @Override
   public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
      // The callback gets null instead of a wrapper when the info is null or when running below
      // API 25 (N_MR1).
      AdEventSink pair = inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 ? null : new AdEventSink(6, new InputContentInfoWrapper(inputContentInfo));
      if (callback.onCommitContent(pair, flags, opts)) {
         return true;
      }
      return super.commitContent(inputContentInfo, flags, opts);
   }
}
