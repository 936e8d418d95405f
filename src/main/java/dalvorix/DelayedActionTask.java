/*
 * Runnable whose mode, fixed at construction, chooses its action. Mode 0 migrates app locales on
 * API 33 and later. If appcompat's locale holder service is not yet enabled and the platform has
 * no app locales, it restores the tags appcompat stored in its record file and then enables the
 * service, so the step runs once. Mode 1 shows a long toast saying Dropbox could not be reached,
 * mode 2 hands mode 3 to a new single-thread executor, and any other mode writes the baseline
 * profile.
 */
package dalvorix;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import at.mivania.android.dalvorix.R;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DelayedActionTask implements Runnable {
   public final int mode;
   public final Context context;

   public DelayedActionTask(Context context, int mode) {
      this.mode = mode;
      this.context = context;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33) {
               Context appContext = this.context;
               ComponentName holderService = new ComponentName(appContext, "androidx.appcompat.app.AppLocalesMetadataHolderService");
               int enabledState = appContext.getPackageManager().getComponentEnabledSetting(holderService);
               // State 1 is COMPONENT_ENABLED_STATE_ENABLED and marks that the migration already
               // ran; any other state, the default included, goes on with it.
               if (enabledState != 1) {
                  // On API 33 and later appcompat reads the platform's app locales.
                  LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();

                  // Locales already set on the platform take precedence, and the stored tags only
                  // fill an empty list.
                  if (locales.isEmpty()) {
                     String storedTags = readStoredLocales(appContext);
                     AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(storedTags));
                  }

                  // Flags 1 mean enabled and DONT_KILL_APP, so the process is not restarted, and
                  // later runs skip this block.
                  appContext.getPackageManager().setComponentEnabledSetting(holderService, 1, 1);
               }
            }
            break;
         case 1:
            Context ctx = this.context;
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(ctx, ctx.getString(R.string.failedToAccessDropbox), 1).show();
            break;
         // The pool has zero core threads and at most one: a worker starts for this task and, with
         // zero keep-alive, ends once idle, which keeps profile writing off the calling thread.
         case 2:
            (new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()))
               .execute(new DelayedActionTask(this.context, 3));
            break;
         default:
            // writes the app's baseline profile, on this thread, without diagnostics
            ProfileInstaller.writeProfile(this.context, new Executor() {
               @Override
               public void execute(Runnable command) {
                  command.run();
               }
            }, new ProfileInstaller.DiagnosticsCallback() {
               @Override
               public void onDiagnosticReceived(int code, Object data) {
               }

               @Override
               public void onResultReceived(int code, Object data) {
               }
            });
      }

   }

   /** The locales appcompat stored for the app (its application_locales record), or "". */
   public static String readStoredLocales(Context context) {
      // Reads the XML record appcompat keeps among the app's private files; a missing file or a
      // parse error lands in the catch.
      try (java.io.FileInputStream in = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")) {
         org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
         parser.setInput(in, "UTF-8");
         // Events are walked until the document ends, and the first locales element decides the
         // result.
         for (int type = parser.getEventType(); type != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == org.xmlpull.v1.XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
               String tags = parser.getAttributeValue(null, "application_locales");
               // A locales element without the attribute yields an empty string.
               return tags != null ? tags : "";
            }
         }
      } catch (Exception e) {
         // nothing stored
      }
      // Reached when the file is missing or unreadable, or has no locales element.
      return "";
   }
}
