/*
 * An AsyncTask with two jobs chosen by constructor. Kind 0 writes an encoder's output to a file
 * behind a locked, non-cancellable progress dialog, then shows the resulting info or error. Kind 1
 * takes an image from a Uri or from a given bitmap, crops it to a centred square, scales it to 192
 * px with rounded corners, saves it as tmp.png in the app files directory, and toasts the result.
 * The context is held weakly, so each phase checks it for null and skips its work when it is gone.
 */
package dalvorix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import at.mivania.android.dalvorix.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class PhotoLoaderTask extends AsyncTask {
    public final WeakReference contextRef;
    public final int kind;
    /**
     * Meaning depends on kind. For kind 0, payload is the PhotoRequest and target the progress
     * dialog once shown. For kind 1, payload is the source bitmap (given or decoded) and target
     * the Uri or null.
     */
    public Object payload;
    public Object target;

    /**
     * Draws the drawable into an ARGB_8888 bitmap of its intrinsic size. If either dimension is
     * not positive, it falls back to a 1x1 bitmap. For the 192x192 rounded image produced below,
     * the result is 192x192.
     */
    public static Bitmap drawToBitmap(RoundedBitmapDrawable runnableScheduledFuture2) {
        int i;
        int i2 = runnableScheduledFuture2.getIntrinsicWidth();
        Bitmap createBitmap = (i2 <= 0 || (i = runnableScheduledFuture2.getIntrinsicHeight()) <= 0) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(i2, i, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        runnableScheduledFuture2.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        runnableScheduledFuture2.draw(canvas);
        return createBitmap;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (kind) {
            case 0:
                File[] fileArr = (File[]) objArr;
                PhotoRequest photoRequest = (PhotoRequest) payload;
                // An existing file is deleted first, and a failed delete is ignored so the write
                // is still attempted.
                try {
                    if (fileArr[0].exists()) {
                        DrawableUtils.deleteFile(fileArr[0]);
                    }
                } catch (Exception unused) {
                }
                TaskResult taskResult;
                try {
                    if (photoRequest.encoder instanceof NamedImageEncoder) {
                        fileArr[0].getName();
                    }
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileArr[0]));
                    taskResult = new TaskResult(photoRequest.encoder.writeTo(bufferedOutputStream), null);
                } catch (Exception e) {
                    taskResult = new TaskResult(null, e);
                }
                return taskResult;
            default:
                Void[] voidArr = (Void[]) objArr;
                Uri imageUri = (Uri) target;
                Context context = (Context) contextRef.get();
                // If the context has been collected, the task returns FALSE without decoding or
                // writing anything.
                if (context == null) {
                    return Boolean.FALSE;
                }
                // A null Uri leaves the given bitmap in payload. A failed decode is swallowed,
                // leaving payload null for the Uri constructor, which ends in FALSE.
                if (imageUri != null) {
                    try {
                        InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
                        try {
                            this.payload = BitmapFactory.decodeStream(inputStream);
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Throwable th) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                    } catch (Throwable unused2) {
                    }
                }
                Bitmap bitmap = (Bitmap) this.payload;
                if (bitmap != null) {
                    try {
                        // Centre crop: the square side is the shorter edge and the image is drawn
                        // offset by half the excess. For 400x300, min is 300 and the offsets are
                        // -50 and 0, trimming 50 px from the left and right.
                        int min = Math.min(bitmap.getWidth(), ((Bitmap) this.payload).getHeight());
                        Bitmap createBitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
                        new Canvas(createBitmap).drawBitmap((Bitmap) this.payload, ((float) (min - ((Bitmap) this.payload).getWidth())) / 2.0f, ((float) (min - ((Bitmap) this.payload).getHeight())) / 2.0f, (Paint) null);
                        // The square is scaled to 192x192 with filtering, and the source bitmap is
                        // then recycled, including one passed in by the caller.
                        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, 192, 192, true);
                        ((Bitmap) this.payload).recycle();
                        RoundedBitmapDrawable runnableScheduledFuture2 = RoundedBitmapDrawableFactory.create(context.getResources(), createScaledBitmap);
                        // A 32 px corner radius on the 192 px image.
                        runnableScheduledFuture2.setCornerRadius(32.0f);
                        Bitmap drawToBitmap = drawToBitmap(runnableScheduledFuture2);
                        createScaledBitmap.recycle();
                        try {
                            // The file name is fixed, so each run overwrites the previous tmp.png.
                            FileOutputStream fileOutputStream = new FileOutputStream(new File(context.getFilesDir(), "tmp.png"));
                            try {
                                drawToBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            } catch (Throwable th4) {
                                try {
                                    fileOutputStream.close();
                                } catch (Throwable th2) {
                                    th4.addSuppressed(th2);
                                }
                                throw th4;
                            }
                            fileOutputStream.close();
                        } catch (Throwable th5) {
                            // The rounded bitmap is recycled on both paths. A write failure is
                            // rethrown to the outer catch, which turns it into FALSE.
                            drawToBitmap.recycle();
                            throw th5;
                        }
                        drawToBitmap.recycle();
                        return Boolean.TRUE;
                    } catch (Throwable unused4) {
                    }
                }
                return Boolean.FALSE;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (kind) {
            case 0:
                TaskResult taskResult = (TaskResult) obj;
                super.onPostExecute(taskResult);
                // If the activity is gone, the dialog is not cancelled and the orientation is not
                // restored.
                Activity activity = (Activity) contextRef.get();
                if (activity == null) {
                    return;
                }
                try {
                    ((ProgressDialog) target).cancel();
                } catch (Exception unused) {
                }
                target = null;
                // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases the lock taken in
                // onPreExecute.
                activity.setRequestedOrientation(-1);
                if (taskResult.error != null) {
                    DialogUtils.showError(activity, taskResult.error);
                    return;
                } else {
                    InfoRecord infoRecord = (InfoRecord) taskResult.result;
                    DialogUtils.showInfo(activity, infoRecord.getText(), infoRecord.getTitle());
                    return;
                }
            default:
                Boolean bool = (Boolean) obj;
                super.onPostExecute(bool);
                Context context = (Context) contextRef.get();
                if (context == null) {
                    return;
                }
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, bool.booleanValue() ? R.string.photoLoadedSuccessfully : R.string.couldNotLoadPhoto, 1).show();
                return;
        }
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        switch (kind) {
            case 0:
                super.onPreExecute();
                Activity activity = (Activity) contextRef.get();
                if (activity != null) {
                    // Orientation is locked and the dialog cannot be cancelled until onPostExecute
                    // runs, so the write finishes behind the dialog.
                    DialogBuilderFactory.lockOrientation(activity);
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    target = progressDialog;
                    progressDialog.setMessage((String) ((PhotoRequest) payload).progressMessage);
                    ((ProgressDialog) target).setIndeterminate(true);
                    ((ProgressDialog) target).setCancelable(false);
                    ((ProgressDialog) target).show();
                    return;
                }
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    public PhotoLoaderTask(ActivityHost activityHost, PhotoRequest photoRequest) {
        this.kind = 0;
        contextRef = new WeakReference(activityHost);
        this.payload = photoRequest;
    }

    /**
     * Kind 1 with a Uri: the bitmap is decoded from the Uri in the background.
     */
    public PhotoLoaderTask(Context context, Uri uri) {
        this.kind = 1;
        contextRef = new WeakReference(context);
        this.payload = null;
        target = uri;
    }

    /**
     * Kind 1 with a ready bitmap: target stays null, so decoding is skipped.
     */
    public PhotoLoaderTask(Context context, Bitmap bitmap) {
        this.kind = 1;
        contextRef = new WeakReference(context);
        this.payload = bitmap;
        target = null;
    }
}
