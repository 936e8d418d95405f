/*
 * Loads the municipality records from an encrypted, compressed raw resource when constructed.
 * openGeoDataReader takes the first 16 bytes of the resource as the IV and derives the AES key
 * from a string resource. It then chains decryption, inflation and UTF-8 decoding into a line
 * reader. The constructor reads one record per line into municipalities.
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
 * The Spanish municipalities (308 records) of the station search, read from an encrypted raw
 * resource; split off MunicipioImportTask, with which it shared its name. Nothing in the app
 * creates it; it needs its data resource and key helpers (not in the repository).
 */
public final class MunicipioFinder {
    public final ArrayList municipalities;

    public static BufferedReader openGeoDataReader() throws Exception {
        InputStream inputStream = AppContext.getInstance().getContext().getResources().openRawResource(R.raw.p4_bin);
        String lib_name = AppContext.getInstance().getContext().getString(R.string.lib_name_sprit);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec secretKeySpec = new SecretKeySpec(AesKeyUtils.deriveKey(lib_name), "AES");
        byte[] bArr = new byte[16];
        int i = 0;
        // A single read may return fewer bytes than asked, so it loops until all 16 IV bytes are
        // in; an early end of stream throws.
        while (i < 16) {
            int read = inputStream.read(bArr, i, 16 - i);
            if (read < 0) {
                throw new Exception("eof");
            }
            i += read;
        }
        // Mode 2 is Cipher.DECRYPT_MODE, and the IV bytes are already consumed, so the cipher
        // stream starts at the ciphertext.
        cipher.init(2, secretKeySpec, new IvParameterSpec(bArr));
        return new BufferedReader(new InputStreamReader(new InflaterInputStream(new CipherInputStream(inputStream, cipher)), "UTF-8"));
    }

    public MunicipioFinder() {
        int i = 308;
        ArrayList municipios = new ArrayList(i);
        this.municipalities = municipios;
        try {
            BufferedReader r = openGeoDataReader();
            try {
                // A line that fails, for example null past the end of the data, is logged and
                // skipped, so the list can hold fewer than 308 entries.
                for (int i2 = 0; i2 < 308; i2++) {
                    try {
                        municipios.add(new MunicipioRecord(r.readLine()));
                    } catch (Exception e) {
                        Log.e("MunicipioFinder", "readGeoData 1", e);
                    }
                }
            } catch (Throwable th) {
                try {
                    r.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            r.close();
        } catch (Exception e1) {
            Log.e("MunicipioFinder", "readGeoData 1", e1);
        }
    }

}
