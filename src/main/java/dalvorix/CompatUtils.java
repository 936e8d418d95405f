/*
 * Gathers unrelated platform helpers in one class that implements several single-method
 * interfaces, so one instance can be passed wherever any of those callbacks is needed. Static
 * helpers size adaptive banners from the display width, delete text around the cursor so that
 * emoji spans go whole, and register cipher suites in the shared CipherSuite.INSTANCES map. The
 * instance methods cover socket adapters, message-info lookup, a database step that resets period
 * counts, inset padding, a preference summary, an executor supplier and XML export. The class has
 * no instance fields, so the thirteen prebuilt instances behave alike.
 */
package dalvorix;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import at.mivania.android.dalvorix.R;

import com.google.android.gms.ads.AdSize;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

public class CompatUtils implements MessageInfoFactory, SocketAdapterFactoryBase, PeriodResetter, WindowInsetsListener, SummaryProvider, XmlWriter, TypedListenable {

    public static CompatUtils sharedInstance;
    public static final CompatUtils firstInstance;
    public static final CompatUtils secondInstance;
    public static final CompatUtils thirdInstance;
    public static final CompatUtils fourthInstance;
    public static final CompatUtils fifthInstance;
    public static final CompatUtils sixthInstance;
    public static final CompatUtils seventhInstance;
    public static final CompatUtils eighthInstance;
    public static final CompatUtils ninthInstance;
    public static final CompatUtils tenthInstance;
    public static final CompatUtils eleventhInstance;
    public static final CompatUtils twelfthInstance;
    public static final CompatUtils thirteenthInstance;

    static {
        firstInstance = new CompatUtils();
        secondInstance = new CompatUtils();
        thirdInstance = new CompatUtils();
        fourthInstance = new CompatUtils();
        fifthInstance = new CompatUtils();
        sixthInstance = new CompatUtils();
        seventhInstance = new CompatUtils();
        eighthInstance = new CompatUtils();
        ninthInstance = new CompatUtils();
        tenthInstance = new CompatUtils();
        eleventhInstance = new CompatUtils();
        twelfthInstance = new CompatUtils();
        thirteenthInstance = new CompatUtils();

    }

    /**
     * Creates a new suite and stores it under str, replacing any entry with that name. Unlike
     * getCipherSuite, it never looks up the TLS_/SSL_ twin and is not synchronized. The companion
     * argument is not read.
     */
    public static final CipherSuite createCipherSuite(CompatUtils companion, String str) {
        CipherSuite cipherSuite = new CipherSuite(str);
        CipherSuite.INSTANCES.put(str, cipherSuite);
        return cipherSuite;
    }

    /**
     * Both branches use the width in dp from bannerWidthDp. Phones and large tablets get an
     * anchored adaptive banner for the current orientation.
     */
    public static AdSize adaptiveBannerSize(Activity context) {
        // tablets that are not large tablets get an inline adaptive banner with a small maximum height
        if (DialogBuilderFactory.isTablet(context) && !DialogBuilderFactory.isLargeTablet(context)) {
            return AdSize.getInlineAdaptiveBannerAdSize(bannerWidthDp(context, ProtoUtil.getBannerParams(context)), 32);
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, bannerWidthDp(context, ProtoUtil.getBannerParams(context)));
    }

    /**
     * Converts the display width from pixels to dp, then subtracts the start and end padding, also
     * converted to dp. For example, 1080 px at density 2.5 is 432 dp; 40 px of total padding
     * rounds to 16 dp, which gives 416.
     */
    public static int bannerWidthDp(Activity activity, BannerParams params) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float f = displayMetrics.density;
        return ((int) (((float) displayMetrics.widthPixels) / f)) - Math.round((float) (params.paddingStart + params.paddingEnd) / f);
    }

    /**
     * Deletes text before and after a collapsed cursor only when that range touches an EmojiSpan,
     * and widens the range to cover every touched span. It returns false and deletes nothing on
     * null text, negative lengths, a real selection, a broken surrogate pair in code-point mode,
     * or no span in range.
     */
    public static boolean handleDeleteSurroundingText(InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // -1 means there is no selection. A non-empty selection is not handled here.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int start;
        int end;
        if (inCodePoints) {
            // walk back the given number of code points; a broken surrogate pair gives -1
            start = -1;
            int remaining = Math.max(beforeLength, 0);
            int index = selectionStart;
            if (index >= 0 && editable.length() >= index) {
                boolean waitingHighSurrogate = false;
                // Example: for "a" followed by an emoji pair, with the cursor at 3 and
                // beforeLength 1, index 2 is a low surrogate, so the loop waits; index 1 is high,
                // the count reaches 0, and start becomes 1.
                while (true) {
                    if (remaining == 0) {
                        start = index;
                        break;
                    }
                    index--;
                    if (index < 0) {
                        if (!waitingHighSurrogate) {
                            start = 0;
                        }
                        break;
                    }
                    char c = editable.charAt(index);
                    // A low surrogate counts as one code point only when a high surrogate comes
                    // right before it. A lone high surrogate, or a low one with nothing valid
                    // before it, ends the walk with start still at -1.
                    if (waitingHighSurrogate) {
                        if (!Character.isHighSurrogate(c)) {
                            break;
                        }
                        waitingHighSurrogate = false;
                        remaining--;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        break;
                    } else {
                        waitingHighSurrogate = true;
                    }
                }
            }
            // walk forward the given number of code points; a broken surrogate pair gives -1
            end = -1;
            remaining = Math.max(afterLength, 0);
            index = selectionEnd;
            int length = editable.length();
            if (index >= 0 && length >= index) {
                boolean waitingLowSurrogate = false;
                while (true) {
                    if (remaining == 0) {
                        end = index;
                        break;
                    }
                    if (index >= length) {
                        if (!waitingLowSurrogate) {
                            end = length;
                        }
                        break;
                    }
                    char c = editable.charAt(index);
                    // This mirrors the backward walk: a high surrogate must be followed by a low
                    // one. Running off the end while waiting, or meeting a lone low surrogate,
                    // leaves end at -1.
                    if (waitingLowSurrogate) {
                        if (!Character.isLowSurrogate(c)) {
                            break;
                        }
                        waitingLowSurrogate = false;
                        remaining--;
                        index++;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                        index++;
                    } else if (Character.isLowSurrogate(c)) {
                        break;
                    } else {
                        index++;
                        waitingLowSurrogate = true;
                    }
                }
            }
            if (start == -1 || end == -1) {
                return false;
            }
        } else {
            // In char mode the range is only clamped to the text bounds, and no surrogate check is
            // made.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans == null || spans.length == 0) {
            return false;
        }
        // widen the range so that touched spans are removed as a whole
        for (EmojiSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // A span that reaches outside the range pulls the range out. For example, range 5–6
            // touching a span at 4–8 becomes 4–8.
            start = Math.min(spanStart, start);
            end = Math.max(spanEnd, end);
        }
        int deleteStart = Math.max(start, 0);
        int deleteEnd = Math.min(end, editable.length());
        // The batch edit wraps the delete so the connection reports it as a single change.
        connection.beginBatchEdit();
        editable.delete(deleteStart, deleteEnd);
        connection.endBatchEdit();
        return true;
    }

    @Override
    public boolean isConscryptSocket(SSLSocket socket) {
        // Decides only by the case-sensitive prefix of the runtime class's fully qualified name;
        // the class hierarchy is not checked.
        return kotlin.text.StringsKt.startsWith(socket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public SocketAdapter buildSocketAdapter(SSLSocket socket) throws NoSuchMethodException {
        Class socketClass = socket.getClass();
        Class implClass = socketClass;
        // Climbs from the socket's runtime class until it finds a class with the simple name
        // OpenSSLSocketImpl, so subclasses are accepted. If the climb runs past the top of the
        // hierarchy with no match, it throws AssertionError.
        while (!implClass.getSimpleName().equals("OpenSSLSocketImpl")) {
            implClass = implClass.getSuperclass();
            if (implClass == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        return new OpenSslSocketAdapter(implClass);
    }

    @Override
    public RawMessageInfo messageInfoFor(Class cls) {
        // Only GeneratedMessageBase subclasses are handled, through their registered default
        // instance. Any failure in dispatch is wrapped in a RuntimeException that names the class.
        if (GeneratedMessageBase.class.isAssignableFrom(cls)) {
            try {
                // 3 asks the message for its message info
                return (RawMessageInfo) GeneratedMessageBase.getDefaultInstance(cls.asSubclass(GeneratedMessageBase.class)).dispatch(3);
            } catch (Exception e) {
                throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
            }
        }
        throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
    }

    @Override
    public boolean isSupported(Class cls) {
        // Accepts exactly the classes that messageInfoFor can serve.
        return GeneratedMessageBase.class.isAssignableFrom(cls);
    }

    @Override
    public void resetPeriodCount(MigrationDatabase database) {
        Preconditions2.checkNotNullParameter("", database);
        // This UPDATE must run first, because its filter reads last_enqueue_time, which the write
        // below then sets to the current time.
        database.execSQL("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("last_enqueue_time", Long.valueOf(System.currentTimeMillis()));
        database.update(contentValues, new Object[0]);
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets, InitialPadding initialPadding) {
        // initialPadding is changed in place, so after the call its fields hold the padding plus
        // the insets. Only bottom, start and end grow; top is passed through as it is.
        initialPadding.bottom += windowInsets.getBottom();
        // Layout direction 1 is right-to-left in View, and then the insets' end goes to the start
        // padding and start goes to the end padding. For example, RTL with start 0 and end 24 adds
        // 24 to the start padding.
        boolean z = view.getLayoutDirection() == 1;
        int start = windowInsets.getStart();
        int end = windowInsets.getEnd();
        initialPadding.start += z ? end : start;
        initialPadding.end += z ? start : end;
        view.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        return windowInsets;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // The cast has no check, so this provider fits only EditTextPreference. Null or empty text
        // shows the not_set string instead.
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        if (TextUtils.isEmpty(editTextPreference.getText())) {
            return editTextPreference.getContext().getString(R.string.not_set);
        }
        return editTextPreference.getText();
    }

    @Override
    public Object get() {
        // Each call builds a new single-thread executor inside a new wrapper.
        return new ExecutorWrapper(Executors.newSingleThreadExecutor(), 0);
    }

    @Override
    public InfoRecord writeXml(BufferedOutputStream stream) throws IOException, ParserConfigurationException, TransformerException {
        FuelXmlRecord record;
        try {
            // The exported document is written to the stream as utf8 and then imported back to
            // build the returned record. On any failure the stream is closed, a close error is
            // added as suppressed, and the first error is rethrown. On success the stream is
            // closed as well, so this method always closes it.
            Document document = FuelDatabase.THE_INSTANCE.exportToXml();
            XmlUtils.writeXml(document, stream, "utf8");
            record = new FuelXmlRecord(FuelDatabase.importDocument(document));
        } catch (Throwable e) {
            try {
                stream.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        stream.close();
        return record;
    }

    /**
     * Synchronized because it reads and writes the shared static INSTANCES map.
     */
    public synchronized CipherSuite getCipherSuite(String str) {
        Preconditions2.checkNotNullParameter("javaName", str);
        LinkedHashMap linkedHashMap = CipherSuite.INSTANCES;
        CipherSuite cipherSuite = (CipherSuite) linkedHashMap.get(str);
        if (cipherSuite == null) {
            // the same suite may already be known under its TLS_ or SSL_ alias
            String str2;
            if (kotlin.text.StringsKt.startsWith(str, "TLS_", false)) {
                String substring = str.substring(4);
                Preconditions2.checkNotNullExpressionValue("substring(...)", substring);
                str2 = "SSL_".concat(substring);
            } else if (kotlin.text.StringsKt.startsWith(str, "SSL_", false)) {
                String substring2 = str.substring(4);
                Preconditions2.checkNotNullExpressionValue("substring(...)", substring2);
                str2 = "TLS_".concat(substring2);
            } else {
                str2 = str;
            }
            CipherSuite cipherSuite2 = (CipherSuite) linkedHashMap.get(str2);
            // Example: asking for SSL_X when only TLS_X is stored returns the TLS_X instance and
            // also stores it under SSL_X, so later lookups find it at once. A name with neither
            // prefix gets a new suite.
            cipherSuite = cipherSuite2 != null ? cipherSuite2 : new CipherSuite(str);
            linkedHashMap.put(str, cipherSuite);
        }
        return cipherSuite;
    }

    public Signature[] getSigningSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the package is not installed. The returned array is
        // whatever PackageInfo.signatures holds for the flags passed.
        final PackageInfo pi = pm.getPackageInfo(packageName, 64);
        return pi.signatures;
    }
}
