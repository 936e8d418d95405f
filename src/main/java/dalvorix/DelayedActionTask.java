package dalvorix;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import at.mivania.android.dalvorix.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Mode 0 syncs app locales, mode 1 shows a Dropbox toast, mode 2 runs mode 3 in the background,
 * and any other mode writes the profile.
 */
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
            // Per-app locales exist only on API 33 and later.
            if (sdkInt >= 33) {
               Context appContext = this.context;
               ComponentName holderService = new ComponentName(appContext, "androidx.appcompat.app.AppLocalesMetadataHolderService");
               int enabledState = appContext.getPackageManager().getComponentEnabledSetting(holderService);
               // An enabled holder service (state 1) marks the sync as already done, so this block
               // runs once.
               if (enabledState != 1) {
                  LocaleListWrapper locales;
                  if (sdkInt >= 33) {
                     SmallArraySet delegates = CompatDelegate.activeDelegates;
                     delegates.getClass();
                     SmallArraySetIterator iterator = new SmallArraySetIterator(delegates);

                     // Use the locale service of the first delegate that still has a context.
                     while(true) {
                        Object localeManager;
                        if (iterator.hasNext()) {
                           CompatDelegate delegate = (CompatDelegate)((WeakReference)iterator.next()).get();
                           if (delegate == null) {
                              continue;
                           }

                           Context delegateContext = ((CompatDelegateImpl)delegate).context;
                           if (delegateContext == null) {
                              continue;
                           }

                           localeManager = delegateContext.getSystemService("locale");
                        } else {
                           localeManager = null;
                        }

                        if (localeManager != null) {
                           locales = new LocaleListWrapper(new PlatformLocaleList(LocaleManagerCalls.getApplicationLocales(localeManager)));
                        } else {
                           // No delegate with a context yields an empty list, which triggers the
                           // restore below.
                           locales = LocaleListWrapper.EMPTY;
                        }
                        break;
                     }
                  } else {
                     locales = CompatDelegate.requestedLocales;
                     if (locales == null) {
                        locales = LocaleListWrapper.EMPTY;
                     }
                  }

                  // Stored tags are applied only when the platform has no app locales, so a choice
                  // already made there is kept.
                  if (locales.list.isEmpty()) {
                     String storedTags = CompatHelpers.readStoredLocales(appContext);
                     Object localeManager = appContext.getSystemService("locale");
                     if (localeManager != null) {
                        LocaleManagerCalls.setApplicationLocales(localeManager, LocaleListCalls.forLanguageTags(storedTags));
                     }
                  }

                  // Enables the holder service with DONT_KILL_APP, which marks the sync as done.
                  appContext.getPackageManager().setComponentEnabledSetting(holderService, 1, 1);
               }
            }

            // Set on every API level, including when nothing was synced.
            CompatDelegate.localesSynced = true;
            break;
         case 1:
            Context ctx = this.context;
            Toast.makeText(ctx, ctx.getString(R.string.failedToAccessDropbox), 1).show();
            break;
         case 2:
            (new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()))
               .execute(new DelayedActionTask(this.context, 3));
            break;
         default:
            SimpleExecutor executor = new SimpleExecutor(1);
            CompositeHelper diagnostics = CompatHelpers.NO_DIAGNOSTICS;
            CompatHelpers.writeProfile(this.context, executor, diagnostics, false);
      }

   }
}
