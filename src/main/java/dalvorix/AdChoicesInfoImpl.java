/*
 * Adapts an AdChoicesSource into the AdChoicesInfo the ads SDK reads. It fetches the text and the
 * image binders once, in the constructor, and later serves both from fields. Remote failures are
 * logged instead of thrown, so construction always completes: a text failure gives an empty
 * string, and an image failure keeps only the images added before it.
 */
package dalvorix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.ArrayList;
import java.util.List;

public final class AdChoicesInfoImpl extends NativeAd.AdChoicesInfo {
    /**
     * getImages returns this same list object, so callers see it and can change it.
     */
    public final ArrayList images = new ArrayList();
    public final String text;


    public AdChoicesInfoImpl(final AdChoicesSource source) {
        String text;
        try {
            text = source.getTextValue();
        } catch (final RemoteException ex) {
            zzo.zzg("", ex);
            text = "";
        }
        this.text = text;
        try {
            final ArrayList list = source.getImageBinders();
            final int size = list.size();
            int i = 0;
            while (i < size) {
                final Object next = list.get(i);
                i++;
                NativeAdImageInterface image;
                if (next instanceof IBinder) {
                    final IBinder binder = (IBinder) next;
                    // queryLocalInterface gives the in-process object when the binder lives in
                    // this process, or null for a remote one. A null result falls to the
                    // NativeAdImageProxy branch.
                    final IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                    if (local instanceof NativeAdImageInterface) {
                        image = (NativeAdImageInterface) local;
                    } else {
                        image = new NativeAdImageProxy(binder);
                    }
                } else {
                    image = null;
                }
                if (image != null) {
                    this.images.add(new NativeAdImageImpl(image));
                }
            }
        } catch (final RemoteException ex2) {
            zzo.zzg("", ex2);
        }
    }

    @Override
    public final List getImages() {
        return this.images;
    }

    @Override
    public final CharSequence getText() {
        return this.text;
    }
}
