/*
 * Runnable that destroys the web view held by a FieldKeyWriter and clears the reference. Modes 0
 * and 1 do only that. Any other mode first logs and unregisters the RESULT handler from "/result".
 */
package dalvorix;

import com.google.android.gms.ads.internal.util.zze;

public final class EngineDestroyer implements Runnable {
   public final int mode;
   public final FieldKeyWriter engine;

   @Override
   public final void run() {
       FieldKeyWriter writer;
       AdWebView webView;
       switch (this.mode) {
           case 0:
               writer = this.engine;
               webView = writer.webView;
               // The null check plus clearing the field make a repeated run a no-op instead of
               // destroying the same view twice.
               if (webView != null) {
                   webView.destroy();
                   writer.webView = null;
               }

               return;
           case 1:
               writer = this.engine;
               webView = writer.webView;
               if (webView != null) {
                   webView.destroy();
                   writer.webView = null;
               }

               return;
           default:


               zze.zza("maybeDestroy > Destroying engine.");
               MessageHandler unmarkVisible = MessageHandlers.RESULT;
               writer = this.engine;
               writer.removeHandler("/result", unmarkVisible);
               webView = writer.webView;
               if (webView != null) {
                   webView.destroy();
                   writer.webView = null;
               }

               return;
       }

   }

   public EngineDestroyer(FieldKeyWriter engine, int mode) {
      this.mode = mode;


      this.engine = engine;
   }
}
