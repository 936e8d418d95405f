/*
 * Loads a raw resource as UTF-8 text line by line and keeps it in text, which toString returns;
 * text stays empty until load is called.
 */
package dalvorix;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The text of a raw resource (short HTML pages describing data sources).
 */
public final class RawResource {
    public final Context context;
    public String text = "";

    public RawResource(final Context context) {
        this.context = context;
    }

    public final RawResource load(final int rawId) {
        final StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.context.getResources().openRawResource(rawId), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line in the result ends with a newline, the last one included.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // Read failures become an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        this.text = sb.toString();
        return this;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
