/*
 * Turns a loaded Bitmap into a MarkerIcon. The bitmap is wrapped in a BitmapDrawable, and the
 * stored url is parsed into a Uri, which is passed along with the weight and the zoom bounds fixed
 * at construction.
 */
package dalvorix;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class BitmapToMarkerFunction implements Mapper {
    public final String url;
    public final double weight;

    public final int minZoom;
    public final int maxZoom;

    public BitmapToMarkerFunction(String url, double weight, int minZoom, int maxZoom) {
        this.url = url;
        this.weight = weight;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    @Override
    public Object apply(Object input) {
        // The input must be a Bitmap; anything else throws ClassCastException.
        Bitmap bitmap = (Bitmap) input;
        // System resources, not the app's, set the density the drawable uses.
        Resources resources = Resources.getSystem();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
        String url = this.url;
        Uri uri = Uri.parse(url);
        Uri uri2 = uri;
        int n = this.maxZoom;
        double d = this.weight;
        int n2 = this.minZoom;

        int n3 = n2;
        int n4 = n;
        double d2 = d;
        Uri uri3 = uri2;
        BitmapDrawable drawable = bitmapDrawable;
        // Arguments go in the order drawable, uri, weight, minZoom, maxZoom, with a trailing null.
        return new MarkerIcon(drawable, uri3, d2, n3, n4, null);
    }
}
