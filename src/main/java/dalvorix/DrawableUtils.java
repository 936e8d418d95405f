/*
 * Loads drawable resources as mutable copies and tints them, with most public loaders being
 * aliases that end in getDrawable; all tinting goes through the private tint. It also gathers
 * small helpers: nullable cursor strings, file-name sanitizing, whole-file text writing and
 * reading, a null check, a %s formatter and a proxy factory.
 */
package dalvorix;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import at.mivania.android.dalvorix.DalvoRixApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

/**
 * Drawable loading plus small helpers (cursor strings, file text, checks) that the code reaches
 * through this class.
 */
public final class DrawableUtils {
    /**
     * Ad settings; ads stay off in this build.
     */
    public static final class Config {
        public boolean adsEnabled = false;
    }

    /**
     * One shared settings instance; its flag is mutable, so a change is seen by every reader.
     */
    public static final Config CONFIG = new Config();

    private DrawableUtils() {
    }

    /**
     * Loads a drawable or vector drawable; the result is mutable, so tinting one copy leaves the
     * others alone.
     */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // mutate gives this drawable its own state, so a later tint does not reach other drawables
        // loaded from the same resource; a null from ContextCompat is passed on.
        return drawable == null ? null : drawable.mutate();
    }

    public static Drawable getVectorDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static Drawable getIcon(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static Drawable loadIcon(Context context, int resId) {
        return getDrawable(context, resId);
    }

    /**
     * A menu icon in the icon colour of the given (themed) context.
     */
    public static Drawable getMenuIcon(Context context, int resId) {
        return getTinted(context, resId);
    }

    public static Drawable getTinted(Context context, int resId) {
        return tint(context, ContextUtils.getIconColor(context), resId);
    }

    public static Drawable loadTinted(Context context, int resId) {
        return getTinted(context, resId);
    }

    public static Drawable tint(int color, int resId) {
        // Uses the application context, so resources resolve against the application's theme, not
        // a screen's.
        return tint(DalvoRixApp.getInstance(), color, resId);
    }

    private static Drawable tint(Context context, int color, int resId) {
        Drawable drawable = getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // Wrapping lets DrawableCompat.setTint take effect on older API levels too.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * The string in the named column; null for SQL NULL.
     */
    public static String getString(Cursor cursor, String column) {
        // Throws IllegalArgumentException when the column does not exist.
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static String getStringColumn(Cursor cursor, String column) {
        return getString(cursor, column);
    }

    /**
     * Replaces the characters that are not allowed in file names by '_'.
     */
    public static String fileName(String name) {
        // A null name gives an empty string; backslash, slash, colon, asterisk, question mark,
        // quote, angle brackets, pipe and control characters each become '_', e.g. "a/b:c" gives
        // "a_b_c".
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    public static String createFile(String name) {
        // Only returns the sanitized name; nothing here touches the file system.
        return fileName(name);
    }

    public static boolean deleteFile(File file) {
        // A failure shows as a false result, not as an exception.
        return file.delete();
    }

    public static void writeXml(File file, String content) throws IOException {
        // Overwrites the file as UTF-8; try-with-resources closes the stream even when writing
        // fails.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content);
        }
    }

    public static String readAll(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        try {
            int n;
            // Reads in 4096-character chunks until read returns -1, e.g. 10000 characters arrive
            // as 4096, 4096 and 1808.
            while ((n = reader.read(buffer)) >= 0) {
                sb.append(buffer, 0, n);
            }
        } finally {
            // The reader is closed even when a read throws, so callers hand ownership of it to
            // this method.
            reader.close();
        }
        return sb.toString();
    }

    public static String readFully(Reader reader) throws IOException {
        return readAll(reader);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Replaces each %s in order by the next argument; extra arguments are appended in brackets.
     */
    public static String format(String template, Object... args) {
        StringBuilder sb = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at < 0) {
                break;
            }
            sb.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        sb.append(template, start, template.length());
        // Filling stops when either arguments or placeholders run out: format("%s of %s", 1) gives
        // "1 of %s", while format("%s", 1, 2, 3) gives "1 [2, 3]".
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) {
                sb.append(", ").append(args[i++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public static Object createProxy(Class type, InvocationHandler handler) {
        // The type must be an interface, otherwise Proxy throws IllegalArgumentException; every
        // call on the result goes to the handler.
        return Proxy.newProxyInstance(DrawableUtils.class.getClassLoader(), new Class[] {type}, handler);
    }
}
