/*
 * Import task over an already parsed list: it rejects an empty list, builds a confirmation message
 * from the list's size, and creates a batch database task over that same list.
 */
package dalvorix;

import android.content.Context;
import android.util.Log;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The refuelings read from an imported CSV file (saved by the default branch of
 * MultiFunctionHandler). The municipality loader that shared this class is MunicipioFinder.
 */
public final class MunicipioImportTask implements ImportTaskInterface {
    public final ArrayList municipalities;

    public MunicipioImportTask(ArrayList municipalities) {
        this.municipalities = municipalities;
    }

    @Override
    public final void checkConsent(Context context) {
        FuelUtils2.handleConsent(this, context);
    }

    @Override
    public final BackgroundTask5 createTask(Context context) {
        // The list is passed as is, so the task works on the same instance that getData returns.
        return new BatchDbTask(context, municipalities, new MultiFunctionHandler(8), R.string.importedXofYRefuelingsToDb, R.string.importRefuelings, true);
    }

    @Override
    public final Object getData() {
        return municipalities;
    }

    @Override
    public final boolean validate() {
        if (municipalities.isEmpty()) {
            // An empty list is reported as a checked Exception carrying the localized
            // no-refuelings text, thrown through sneakyThrow because validate declares no checked
            // exceptions.
            throw sneakyThrow(new Exception(DalvoRixApp.getInstance().getString(R.string.noRefuelingsFound)));
        }
        return true;
    }

    @Override
    public final String getConfirmationMessage() {
        // The list size is passed as the format argument of the localized confirmation text.
        return DalvoRixApp.getInstance().getString(R.string.reallyImportXRefuelingsFromCsvFile, municipalities.size());
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original exception is thrown unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
