/*
 * A single dialog click listener whose behaviour is picked by actionType; the constructor's Object
 * target must be the type that branch casts to, otherwise onClick throws ClassCastException.
 */
package dalvorix;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.JsPromptResult;

import com.google.android.gms.ads.internal.util.zzat;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickAction implements DialogInterface.OnClickListener {

  public final int actionType;
  public final Object target;

  public DialogClickAction(int i, Object obj) {
    this.actionType = i;
    this.target = obj;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // 0 stores the clicked button index, 1 calls zzat.zzb, 2 passes the context and a help-page
    // Uri to zzs.zzab, 3 fails the download as user-cancelled, and any other value cancels a
    // JsPromptResult.
    switch (this.actionType) {
      case 0:
        ((AtomicInteger) target).set(i);
        return;
      case 1:
        ((zzat) target).zzb();
        return;
      case 2:
        {
          zzt.zzc();
          zzs.zzab((Context) target,
              Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
          return;
        }
      case 3:
        ((DownloadRequest) target).fail(
            "User canceled the download.");
        return;
      default:
        ((JsPromptResult) target).cancel();
    }
  }

  /**
   * The source argument is ignored; this form always builds the help-page action for the given
   * context.
   */
  public DialogClickAction(DialogSource source, Context context) {
    this.actionType = 2;
    this.target = context;
  }
}
