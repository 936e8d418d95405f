/*
 * Static helpers of several unrelated kinds: building, parsing, serializing and walking DOM
 * documents by tag-name paths; Android API level checks and theme attribute lookups; date and
 * date-range formatting; fast digit and hex parsing over packed chars; WAV chunk scanning; key
 * parsing through a parser registry; and a lazily created shared account. The DOM path helpers all
 * rely on getChildElement. Its exception for a missing child becomes element creation in
 * ensureElementPath and an empty list in getChildElementsAt. Instances carry only a kind number,
 * which buildClient uses to choose the API client to build.
 */
package dalvorix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;

import com.google.android.gms.ads.internal.client.zzbd;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class XmlUtils {
    public static final char[] HEX_DIGITS;
    public static final int[] CODES;
    /**
     * Volatile so that the double-checked initialization in getCachedAccount publishes a fully
     * set-up account to other threads.
     */
    public static volatile PurchaseAccount cachedAccount = null;
    public final int kind;
    public static final byte[] HEADER_A;
    public static final byte[] HEADER_B;
    public static final ServiceSupplier SERVICE_SUPPLIER;
    public static final LockPool LOCK_POOL;
    /** Marks a closed value (see isSentinel). */
    public static final Object CLOSED_SENTINEL = new Object();

    public XmlUtils(int kind) {
        this.kind = kind;
    }

    public static final int readPair(int index, String text) {
        // Combines two chars into one int, with the first scaled by 128; chars with values 1 and 5
        // give 1 * 128 + 5 = 133. Both index and index + 1 must be within the string.
        return (text.charAt(index) << 7) + text.charAt(index + 1);
    }

    static {
        // Lowercase hex digit chars, indexed by nibble value 0 through 15.
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        CODES = new int[]{13, 15, 14};
        HEADER_A = new byte[]{0, 0, 0, 0, 16, 0, -128, 0, 0, -86, 0, 56, -101, 113};
        HEADER_B = new byte[]{0, 0, 33, 7, -45, 17, -122, 68, -56, -63, -54, 0, 0, 0};
        SERVICE_SUPPLIER = new ServiceSupplier(12);
        LOCK_POOL = new LockPool(13);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static Document newDocument() throws ParserConfigurationException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    public static Document parseDocument(String xml) throws IOException, ParserConfigurationException, SAXException {
        StringReader reader = new StringReader(xml);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Keep external entities out of parsed documents where the parser supports it
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        // If the parser rejects either feature, the exception is ignored and parsing goes ahead
        // with the parser's own settings.
        return factory.newDocumentBuilder().parse(new InputSource(reader));
    }

    public static String toXmlString(Document document, String encoding) throws IOException, TransformerException {
        // The writer collects the transformer output in memory; closing it afterwards does not
        // affect the returned string.
        try (StringWriter writer = new StringWriter()) {
            newTransformer(encoding).transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        }
    }

    public static void writeXml(Document document, OutputStream stream, String encoding) throws TransformerException {
        newTransformer(encoding).transform(new DOMSource(document), new StreamResult(stream));
    }

    public static Transformer newTransformer(String encoding) throws TransformerConfigurationException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Indentation of 2 is requested through a namespaced output property, which JAXP
        // transformers that do not recognize it ignore rather than reject.
        transformer.setOutputProperty("method", "xml");
        transformer.setOutputProperty("indent", "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        // With a null encoding, the transformer's default output encoding is kept.
        if (encoding != null) {
            transformer.setOutputProperty("encoding", encoding);
        }
        return transformer;
    }

    /** Walks the path below the node, creating missing elements, and appends a new last element. */
    public static Element ensureElementPath(Document document, Node node, String... path) {
        // Every name except the last is looked up in turn. When getChildElement throws for a
        // missing name, the catch appends that element through a one-name recursive call. Existing
        // elements along the path are reused and gaps are filled.
        for (int i = 0; i < path.length - 1; i++) {
            try {
                node = getChildElement(node, path[i]);
            } catch (Exception e) {
                node = ensureElementPath(document, node, path[i]);
            }
        }
        // The last name always gets a new element, even when one with that name already exists.
        // The path must hold at least one name, or path[path.length - 1] throws.
        return (Element) node.appendChild(document.createElement(path[path.length - 1]));
    }

    public static Element appendTextElement(String text, Document document, Node node, String... path) {
        Element element = ensureElementPath(document, node, path);
        // The text goes into a new text node under the newly appended last element.
        element.appendChild(document.createTextNode(text));
        return element;
    }

    public static String getTextValue(Node node, String... path) {
        // Returns the value of the element's first child node, which is its text when that child
        // is a text node. An element with no children makes getFirstChild return null, and this
        // line then throws.
        return getElementPath(node, path).getFirstChild().getNodeValue();
    }

    public static double getDoubleValue(Element element, String... path) {
        // A value that is not a number fails with NumberFormatException; a missing element fails
        // with the exception from getChildElement.
        return Double.parseDouble(getElementPath(element, path).getFirstChild().getNodeValue());
    }

    public static int getIntValue(Element element, String... path) {
        return Integer.parseInt(getElementPath(element, path).getFirstChild().getNodeValue());
    }

    public static Element getElementPath(Node node, String... path) {
        // Each name descends one level to the first direct child with that tag. An empty path
        // returns the starting node cast to Element.
        for (String name : path) {
            node = getChildElement(node, name);
        }
        return (Element) node;
    }

    public static LinkedList getChildElementsAt(Element element, String... path) {
        int i = 0;
        // A missing intermediate element lands in the catch and returns an empty list. So does an
        // empty path, since its last index is -1.
        try {
            for (; i < path.length - 1; i++) {
                element = getChildElement(element, path[i]);
            }
            return getChildElements(element, path[path.length - 1]);
        } catch (Exception e) {
            return new LinkedList<>();
        }
    }

    public static LinkedList getChildElements(Element element, String tagName) {
        LinkedList list = new LinkedList<>();
        NodeList childNodes = element.getChildNodes();
        // Only direct children are scanned, in document order, and non-element nodes are skipped.
        // No match gives an empty list.
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (child instanceof Element) {
                Element childElement = (Element) child;
                if (childElement.getTagName().equals(tagName)) {
                    list.add(childElement);
                }
            }
        }
        return list;
    }

    /** Returns the first child element with the tag name; throws if there is none. */
    public static Element getChildElement(Node node, String tagName) {
        NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (child instanceof Element) {
                Element element = (Element) child;
                if (element.getTagName().equals(tagName)) {
                    return element;
                }
            }
        }
        // throw null raises a NullPointerException when no direct child matches. ensureElementPath
        // and getChildElementsAt catch it as their missing-element case.
        throw null;
    }

    public static boolean isOreoOrLater() {
        // API level 26 is Android 8.0; isROrLater below checks level 30, which is Android 11.
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isROrLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static String getSignatureHash(Context context, String packageName, ArrayList certificates)
            throws PackageManager.NameNotFoundException, InterruptedException, CertificateEncodingException,
            ExecutionException {
        // Devices at API level 30 or lower get null unless the platform codename is S.
        if (Build.VERSION.SDK_INT <= 30 && !Build.VERSION.CODENAME.equals("S")) {
            return null;
        }
        PendingValue result = new PendingValue();
        AndroidApiHelper.requestPackageChecksums(context.getPackageManager(), packageName, certificates,
                new ChecksumCallback(1, result));
        return (String) result.get();
    }

    public static androidx.core.util.Pair<String, String> formatDateRange(Long start, Long end) {
        // Open ends stay null. When only one bound is given, that bound alone is formatted using
        // formatDate's current-year rule.
        if (start == null && end == null) {
            return new androidx.core.util.Pair<>(null, null);
        }
        if (start == null) {
            String text = formatDate(end);
            return new androidx.core.util.Pair<>(null, text);
        }
        if (end == null) {
            String text = formatDate(start);
            return new androidx.core.util.Pair<>(text, null);
        }
        Calendar today = Clock.todayCalendar();
        Calendar startCalendar = Clock.newCalendar(null);
        startCalendar.setTimeInMillis(start);
        Calendar endCalendar = Clock.newCalendar(null);
        endCalendar.setTimeInMillis(end);
        // Calendar field 1 is Calendar.YEAR. When both dates fall in one year, the year is left
        // off both ends if it is the current year; otherwise only the end shows it. When the years
        // differ, both ends include the year.
        if (startCalendar.get(1) == endCalendar.get(1)) {
            if (startCalendar.get(1) == today.get(1)) {
                String startText = formatMonthDay(start, Locale.getDefault());
                String endText = formatMonthDay(end, Locale.getDefault());
                return new androidx.core.util.Pair<>(startText, endText);
            }
            String startText = formatMonthDay(start, Locale.getDefault());
            String endText = formatYearMonthDay(end, Locale.getDefault());
            return new androidx.core.util.Pair<>(startText, endText);
        }
        String startText = formatYearMonthDay(start, Locale.getDefault());
        String endText = formatYearMonthDay(end, Locale.getDefault());
        return new androidx.core.util.Pair<>(startText, endText);
    }

    /** Formats without the year when the date lies in the current year. */
    public static String formatDate(long time) {
        Calendar today = Clock.todayCalendar();
        Calendar calendar = Clock.newCalendar(null);
        calendar.setTimeInMillis(time);
        if (today.get(1) == calendar.get(1)) {
            return formatMonthDay(time, Locale.getDefault());
        }
        return formatYearMonthDay(time, Locale.getDefault());
    }

    public static String formatMonthDay(long time, Locale locale) {
        // API 24 and later format through Clock's pattern format for the MMMd skeleton; older
        // levels fall back to editing the pattern of date format style 2.
        if (Build.VERSION.SDK_INT >= 24) {
            return Clock.getPatternFormat("MMMd", locale).format(new Date(time));
        }
        SimpleDateFormat format = (SimpleDateFormat) Clock.getDateFormat(2, locale);
        String pattern = format.toPattern();
        // Strip the year field and the separators around it from the locale's medium pattern
        int yearIndex = Clock.findCharIndex(pattern, 1, "yY", 0);
        if (yearIndex < pattern.length()) {
            int fieldIndex = Clock.findCharIndex(pattern, 1, "EMd", yearIndex);
            pattern = pattern.replace(pattern.substring(
                    Clock.findCharIndex(pattern, -1, fieldIndex < pattern.length() ? "EMd," : "EMd", yearIndex) + 1,
                    fieldIndex), " ").trim();
        }
        format.applyPattern(pattern);
        return format.format(new Date(time));
    }

    public static String formatYearMonthDay(long time, Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Same API split as formatMonthDay: the yMMMd skeleton on API 24 and later, otherwise
            // date format style 2 used unchanged.
            return Clock.getPatternFormat("yMMMd", locale).format(new Date(time));
        }
        return Clock.getDateFormat(2, locale).format(new Date(time));
    }

    public static final boolean isSentinel(Object value) {
        // Identity comparison, so only the CLOSED_SENTINEL object itself matches; an equal-looking
        // object does not.
        return value == CLOSED_SENTINEL;
    }

    public static final kotlinx.coroutines.internal.Segment requireSegment(Object value) {
        if (value == CLOSED_SENTINEL) {
            throw new IllegalStateException("Does not contain segment");
        }
        // Any other value is cast, so a value that is not a Segment fails here with
        // ClassCastException.
        return (kotlinx.coroutines.internal.Segment) value;
    }

    public static TypedValue resolve(Context context, int attribute) {
        TypedValue value = new TypedValue();
        // Passing true resolves references through to their final value. An attribute the theme
        // does not define gives null rather than an empty TypedValue.
        if (context.getTheme().resolveAttribute(attribute, value, true)) {
            return value;
        }
        return null;
    }

    public static boolean resolveBoolean(int attribute, Context context, boolean defaultValue) {
        TypedValue value = resolve(context, attribute);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN. Any other type, or an unresolved attribute,
        // yields the default value.
        if (value != null && value.type == 18) {
            return value.data != 0;
        }
        return defaultValue;
    }

    public static TypedValue resolveOrThrow(int attribute, Context context, String componentName) {
        TypedValue value = resolve(context, attribute);
        if (value == null) {
            // The message names the component and the attribute's resource name; getResourceName
            // itself throws if the id is unknown.
            String message = String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    componentName, context.getResources().getResourceName(attribute));
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /** Parses eight decimal digits at the index at once; returns -1 if any of them is not a digit. */
    public static int parseEightDigits(CharSequence sequence, int index) {
        // Four chars are packed into the 16-bit lanes of each long, with the lowest index in the
        // lowest lane, so both longs are checked and converted together instead of char by char.
        // Every index from index to index + 7 must be within the sequence.
        long low = sequence.charAt(index) | (long) sequence.charAt(index + 1) << 16
                | (long) sequence.charAt(index + 2) << 32 | (long) sequence.charAt(index + 3) << 48;
        long highPart = sequence.charAt(index + 4) | (long) sequence.charAt(index + 5) << 16
                | (long) sequence.charAt(index + 6) << 32;
        long high = (long) sequence.charAt(index + 7) << 48 | highPart;
        long lowDigits = low - 13511005043687472L;
        long highDigits = high - 13511005043687472L;
        // A single mask test over both longs rejects the group when any lane, after the offsets
        // are added or subtracted, has bits outside the allowed ones. One bad char therefore fails
        // all eight.
        if (((high + 19703549022044230L | highDigits | (low + 19703549022044230L | lowDigits)) & ~0x7f007f007f007fL) != 0L) {
            return -1;
        }
        // The multiply and unsigned shift gather each long's four lanes into one four-digit
        // number, with the lowest index as the most significant digit; the first group is then
        // scaled by 10000. For "12345678" this gives 1234 * 10000 + 5678.
        return (int) (lowDigits * 281475406208040961L >>> 48) * 10000
                + (int) (highDigits * 281475406208040961L >>> 48);
    }

    /** Parses four hex digits packed as 16-bit chars; returns -1 if any of them is not a hex digit. */
    public static long parseFourHexDigits(long packed) {
        // Each of the four 16-bit lanes holds one char. The two masked subtractions compared below
        // must agree on every lane's top bit, or the method returns -1.
        long offset = packed - 13511005043687472L;
        long highBits = packed - -9207186978729525190L & 0x8000800080008000L;
        if (highBits != (packed - -9196209287131529119L & 0x8000800080008000L & (0x7fff7fff7fff7fffL ^ offset) + 15481359945891895L)) {
            return -1L;
        }
        // letterMask widens each lane's top bit from highBits into a full 16-bit mask. Lanes
        // marked this way get an extra masked subtraction on top of the common offset.
        long letterMask = (highBits >>> 15) * 65535L;
        long nibbles = ~letterMask & offset | offset - (letterMask & 0x27002700270027L);
        // The two shift-and-or steps bring the four low nibbles together. The lane in the lowest
        // 16 bits becomes the least significant hex digit and the highest lane the most
        // significant; the final mask keeps 16 bits.
        long merged = nibbles | nibbles >>> 12;
        return (merged | merged >>> 24) & 0xffffL;
    }

    public static int parseDigits(CharSequence sequence, int start, int end) {
        int value = 0;
        boolean valid = true;
        // Accumulation continues past an invalid char, and only the final flag decides the result,
        // so any non-digit gives -1. For "123", value goes 1, 12, 123; an empty range returns 0.
        for (; start < end; start++) {
            char charAt = sequence.charAt(start);
            valid &= isDigit(charAt);
            value = value * 10 + charAt - 48;
        }
        if (valid) {
            return value;
        }
        return -1;
    }

    public static Bundle toLongBundle(Pair... pairs) {
        Bundle bundle = new Bundle();
        AdsFlag flag = AdsFlags.LONG_BUNDLE_FLAG;
        // Nothing is added unless the value read for LONG_BUNDLE_FLAG is true.
        if ((Boolean) zzbd.zzc().a(flag)) {
            // Reads only the first two pairs. A pair is added when its key is non-empty and its
            // value is above zero, so zero or negative values are left out.
            for (int i = 0; i < 2; i++) {
                Pair pair = pairs[i];
                if (!TextUtils.isEmpty((CharSequence) pair.first) && (Long) pair.second > 0L) {
                    bundle.putLong((String) pair.first, (Long) pair.second);
                }
            }
        }
        return bundle;
    }

    public static boolean sniffWav(MediaInput input) throws IOException {
        ParsableBytes scratch = new ParsableBytes(8);
        int chunkId = ChunkHeader.peek(input, scratch).id;
        // "RIFF" or "RF64"
        if (chunkId != 1380533830 && chunkId != 1380333108) {
            return false;
        }
        // The form type is peeked into the first four bytes of scratch and read back from position
        // 0.
        input.peekFully(scratch.data, 0, 4);
        scratch.setPosition(0);
        int formType = scratch.readInt();
        // "WAVE"
        if (formType != 1463899717) {
            // Builder capacity is the 23-char message prefix plus the decimal length of the form
            // type.
            int length = String.valueOf(formType).length();
            LogUtil.warn("WavHeaderReader",
                    new StringBuilder(length + 23).append("Unsupported form type: ").append(formType).toString());
            return false;
        }
        return true;
    }

    public static ParsedKey parseKey(byte[] bytes) throws GeneralSecurityException {
        KeyDataStandIn keyData;
        try {
            ProtoRegistry defaultRegistry = ProtoRegistry.DEFAULT;
            int runtimeFlags = ProtoRuntime.FLAGS;
            keyData = KeyDataStandIn.parseFrom(bytes, ProtoRegistry.REGISTRY);
        } catch (IOException e) {
            // A failure to parse the key bytes is rethrown as GeneralSecurityException, with the
            // IOException kept as the cause.
            throw new GeneralSecurityException("Failed to parse proto", e);
        }
        KeyParserRegistry registry = KeyParserRegistry.INSTANCE;
        // The key's type id becomes an Identifier, and the parser table is looked up by the pair
        // of the SerializedKey class and that identifier.
        Identifier identifier = Identifiers.toIdentifier(keyData.getTypeId());
        SerializedKey serialized = new SerializedKey(0, keyData, identifier);
        ParserTable table = (ParserTable) registry.tableRef.get();
        ParserLookupKey lookupKey = new ParserLookupKey(SerializedKey.class, identifier);
        // Keys without a registered parser are kept in serialized form
        if (!table.parsers.containsKey(lookupKey)) {
            return new UnparsedKey(serialized);
        }
        return registry.parse(serialized);
    }

    public static LinkedHashMap newLinkedHashMap(int expectedSize) {
        // Chooses a capacity that holds expectedSize entries under the default 0.75 load factor
        // without resizing. 2 gives 3, 12 gives 12 / 0.75 + 1 = 17, and sizes from 2^30 up get
        // Integer.MAX_VALUE.
        return new LinkedHashMap<>(expectedSize < 3 ? expectedSize + 1
                : expectedSize < 1073741824 ? (int) (expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE);
    }

    public static ChunkHeader skipToChunk(int chunkId, MediaInput input, ParsableBytes scratch) throws IOException {
        // Starts from the header at the current position and keeps skipping whole chunks until the
        // id matches. Each skip covers 8 header bytes plus the payload.
        ChunkHeader header = ChunkHeader.peek(input, scratch);
        int id;
        while (true) {
            id = header.id;
            if (id == chunkId) {
                return header;
            }
            int length = String.valueOf(id).length();
            LogUtil.warn("WavHeaderReader", new StringBuilder(length + 28).append("Ignoring unknown WAV chunk: ").append(id).toString());
            long size = header.size;
            long bytesToSkip = 8L + size;
            // Chunks are padded to an even size
            if ((1L & size) != 0L) {
                // For example, a chunk whose size is 5 is skipped as 8 + 5 + 1 = 14 bytes.
                bytesToSkip = 9L + size;
            }
            // skipFully takes an int, so a chunk that needs more than Integer.MAX_VALUE bytes ends
            // the loop and fails with ParseFailure naming the id.
            if (bytesToSkip > 2147483647L) {
                break;
            }
            input.skipFully((int) bytesToSkip);
            header = ChunkHeader.peek(input, scratch);
        }
        int length = String.valueOf(id).length();
        throw ParseFailure.create(new StringBuilder(length + 40).append("Chunk is too large (~2GB+) to skip; id: ")
                .append(id).toString());
    }

    public static void checkRadix(int radix) {
        // Accepts radixes 2 through 36 inclusive, the range shown in the message.
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new NumberRange(2, 36, 1));
        }
    }

    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Upper-casing both chars covers ordinary case pairs. Lower-casing the upper forms as well
        // also matches chars whose upper forms differ but share a lower form.
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    public static PurchaseAccount getCachedAccount() {
        // Double-checked locking on the class. The unsynchronized read skips the lock once the
        // account is set, and the second check inside the lock stops two threads from both
        // creating an account.
        if (cachedAccount == null) {
            synchronized (XmlUtils.class) {
                if (cachedAccount == null) {
                    PurchaseAccount account = new PurchaseAccount();
                    ((ObservableValue) account.flag).setValue(Boolean.TRUE);
                    cachedAccount = account;
                }
            }
        }
        return cachedAccount;
    }

    /** The purchase (contribution) account of the user; see getCachedAccount. */
    public static PurchaseAccount getAppContext() {
        return getCachedAccount();
    }

    /** Package name and version of the running app. */
    public static String getBuildInfo() {
        final Context context = at.mivania.android.dalvorix.DalvoRixApp.getInstance();
        // If the package info lookup throws, only the package name is returned.
        try {
            return context.getPackageName() + " "
                + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final Exception e) {
            return context.getPackageName();
        }
    }

    /** The current billing service, or null while billing has not started. */
    public static Object getCurrent() {
        return BillingServices.service;
    }

    // other names of the XML helpers above

    public static Document parse(String xml) throws IOException, ParserConfigurationException, SAXException {
        return parseDocument(xml);
    }

    public static String serialize(Document document, String encoding) throws IOException, TransformerException {
        return toXmlString(document, encoding);
    }

    public static Element appendElement(String text, Document document, Node node, String... path) {
        return appendTextElement(text, document, node, path);
    }

    public static Element findChild(Node node, String... path) {
        return getElementPath(node, path);
    }

    public static Element findElement(Node node, String... path) {
        return getElementPath(node, path);
    }

    public static Element firstChild(Node node, String tagName) {
        return getChildElement(node, tagName);
    }

    public static LinkedList childElements(Element element, String tagName) {
        return getChildElements(element, tagName);
    }

    public static int readInt(Element element, String... path) {
        return getIntValue(element, path);
    }

    public static boolean isDigit(char c) {
        // Subtracting '0' in char arithmetic wraps below zero to a large value, so one unsigned
        // comparison checks both bounds. '/' becomes 65535 and fails; '9' becomes 9 and passes.
        return (char) (c - 48) < '\n';
    }

    public static final boolean isWhitespace(char c) {
        // isSpaceChar adds Unicode space separators that isWhitespace leaves out, such as the
        // no-break space U+00A0.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public ApiClient buildClient(Context context, Looper looper, ClientSettings settings, Object options,
            ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        // kind, fixed at construction, selects the client type. Kind 1 always throws the error
        // made from options, and any kind above 3 throws UnsupportedOperationException.
        switch (kind) {
            case 0:
                {
                    SignInConfig config = (SignInConfig) options;
                    // The session id comes from settings and goes into the bundle only when
                    // present; every other sign-in option is a fixed value.
                    Integer sessionId = (Integer) settings.sessionId;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
                    if (sessionId != null) {
                        bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId);
                    }
                    bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                    bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                    bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                    bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                    bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                    bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                    bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                    bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                    return new SignInServiceClient(context, looper, settings, bundle, connectionListener, failureListener);
                }
            case 1:
                throw ErrorUtil.toError(options);
            default:
                {
                    // Kinds 2 and 3 need both listeners to be ClientConnection instances;
                    // otherwise these casts throw ClassCastException.
                    ClientConnection connection = (ClientConnection) connectionListener;
                    ClientConnection failureConnection = (ClientConnection) failureListener;
                    BaseClient client;
                    switch (kind) {
                        case 2:
                            {
                                // Kind 2 passes its ClientOptions to the client; kind 3 builds a
                                // RemoteClient from the settings and the two connections.
                                ClientOptions clientOptions = (ClientOptions) options;
                                client = new OptionsClient(context, looper, settings, clientOptions, connection,
                                        failureConnection);
                                break;
                            }
                        case 3:
                            {
                                CallOptions callOptions = (CallOptions) options;
                                client = new RemoteClient(context, looper, 300, settings, connection, failureConnection);
                                break;
                            }
                        default:
                            throw new UnsupportedOperationException("buildClient must be implemented");
                    }
                    return client;
                }
        }
    }
}
