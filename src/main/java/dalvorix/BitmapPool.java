/*
 * Holds a shared queue of bitmaps for reuse, reached through the single static instance.
 * submitDrawable hands each non-null drawable to a one-thread executor as a PoolTask. takeBitmap
 * holds the queue's lock while it removes and returns the first bitmap whose width and height both
 * match exactly.
 */
package dalvorix;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BitmapPool {
    public static final BitmapPool instance = new BitmapPool();
    public final LinkedList bitmapQueue = new LinkedList();
    /**
     * One worker thread, so submitted tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1, new NamedThreadFactory(1, BitmapPool.class.getName()));

    public final void submitDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        this.executor.execute(new PoolTask(this, drawable, 2, false));
    }

    public final Bitmap takeBitmap(int width, int height) {
        LinkedList linkedList = this.bitmapQueue;
        synchronized (linkedList) {
            if (!linkedList.isEmpty()) {
                for (Bitmap bitmap : (LinkedList<Bitmap>) linkedList) {
                    if (bitmap.isRecycled()) {
                        linkedList.remove(bitmap);
                        // Removing an item during the for-each would break its iterator, so the
                        // search restarts by recursion instead. The lock is reentrant, and each
                        // pass drops one recycled bitmap, so the recursion ends.
                        return takeBitmap(width, height);
                    } else if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                        linkedList.remove(bitmap);
                        return bitmap;
                    }
                }
                // Null when nothing matches, e.g. asking for 100x50 with only a 100x60 bitmap
                // queued.
                return null;
            }
            return null;
        }
    }
}
