package dalvorix;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Holds the form of the vehicle dialog (payload, also as form); with its static helpers for the
 * name check and the vehicle photo. Other kinds hold another object as payload.
 */
public final class VehicleDialogHolder {
    public final int kind;
    public final Object payload;
    /** The same object as payload. */
    public final Object form;

    public VehicleDialogHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.form = payload;
    }

    /** The photo picked or taken in the vehicle dialog, not yet given to a vehicle. */
    public static File getNewPhotoFile(Context context) {
        return new File(context.getFilesDir(), "tmp.png");
    }

    /**
     * The id of the vehicle in the list (NameValuePairs) that has the name, ignoring case; null
     * when there is none.
     */
    public static Long findVehicleIdByName(VehicleDialogHolder holder, String name, List existing) {
        if (existing == null) {
            return null;
        }
        for (Object o : existing) {
            if (o instanceof NameValuePair && ((NameValuePair) o).name != null
                    && ((NameValuePair) o).name.trim().equalsIgnoreCase(name.trim())) {
                return Long.valueOf(((NameValuePair) o).id);
            }
        }
        return null;
    }

    /** Makes the new photo (if one was picked or taken) the vehicle's photo. */
    public static void replacePhotoFile(long vehicleId, Context context) {
        File photo = getNewPhotoFile(context);
        if (photo.exists()) {
            File target = DialogUtils.getImageFile(vehicleId, context);
            target.delete();
            if (!photo.renameTo(target)) {
                photo.delete();
            }
        }
    }
}
