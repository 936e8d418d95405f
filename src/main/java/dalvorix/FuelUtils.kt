/*
 * Static helpers for a fuel-tracking app: Julian day and date-format conversions, unit labels and
 * factors read from AppSettings, font-family XML parsing, Dropbox credential handling, a lock-free
 * segment list walk, FLAC frame header checks, and bounds-check messages. Nothing is shared
 * between most helpers except the cached flags at the bottom, which are filled on first use and
 * reused after that. Unit helpers all go through AppSettings.getInstance(), so their results
 * follow the current settings on every call. syncDropboxCredential is synchronized and reads and
 * writes credentialPending. The FLAC helpers advance a shared ByteReader position, so they must
 * run in header order.
 */
package dalvorix

import android.app.Service
import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.MenuItem
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import com.dropbox.core.android.Auth
import com.dropbox.core.android.AuthActivity
import com.dropbox.core.json.JsonReadException
import com.dropbox.core.oauth.DbxCredential
import com.google.android.gms.ads.internal.util.client.zzo
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.Closeable
import java.io.IOException
import java.io.StringReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlin.math.floor
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class FuelUtils : Marker6 {

    companion object {

        /**
         * Converts a calendar date to an integer Julian day number. For example, 1 January 2000
         * gives a = 1999 and b = 14, so c = 730134 + 428 + 1 + 1720995 = 2451558. The packed value
         * 744032 passes the threshold, so q = 19 and c becomes 2451545.75, which is returned as
         * 2451545.
         */
        @JvmStatic
        fun toJulianDay(gregorianDate: Calendar): Int {
            val year = gregorianDate[Calendar.YEAR]
            val month = gregorianDate[Calendar.MONTH] + 1
            val day = gregorianDate[Calendar.DAY_OF_MONTH]
            // Calendar months are zero-based, hence the +1 above; a negative year is moved up by
            // one so the formula sees a continuous count.
            var a = if (year < 0) year + 1 else year
            val b: Int
            // January and February are counted as months 13 and 14 of the previous year, so the
            // leap day falls at the end of the counting year.
            if (month > 2) {
                b = month + 1
            } else {
                a--
                b = month + 13
            }
            var c = floor(365.25 * a) + floor(b * 30.6001) + day + 1720995.0
            // The packed value day + 31 * (month + 12 * year) orders dates, and only dates at or
            // past 588829 get the century correction 2 - q + q/4, with q the hundreds of the
            // shifted year.
            if (day + 31 * (month + 12 * year) >= 588829) {
                val q = (a * 0.01).toInt()
                c += 2 - q + (q * 0.25)
            }
            // Flooring before rounding drops the fractional part left by the q * 0.25 term.
            return Math.round(floor(c)).toInt()
        }

        /**
         * Inverse of toJulianDay. For example, jd 2451545 gives alpha 15, so a = 2451558 and b =
         * 2453082. Then c = 6715, d = 2452653 and e = 14, which yields day 1, month 1 and year
         * 2000.
         */
        @JvmStatic
        fun julianToGregorian(jd: Int): GregorianCalendar {
            var x: Double
            var a: Int = jd
            // 2299161 is the Julian day of 15 October 1582, where the Gregorian calendar starts.
            if (a >= 2299161) {
                // alpha counts the Gregorian century leap days that were skipped, and the next
                // line adds them back so the Julian-calendar arithmetic below applies.
                val alpha: Int = ((a - 1867216 - 0.25) / 36524.25).toInt()
                a = a + 1 + alpha - alpha / 4
            }
            val b: Int = a + 1524
            val c: Int = ((a - 2438346 - 122.1) / 365.25 + 6680.0).toInt()
            val d = 365 * c + c / 4
            val e: Int = ((b - d) / 30.6001).toInt()
            val day = b - d - (30.6001 * e).toInt()
            x = (e - 1).toDouble()
            // x is e - 1, so e of 14 or 15 maps to January or February (e - 13), and smaller e
            // maps to March through December (e - 1).
            val month: Int = if (x > 12) e - 13 else e - 1
            val year: Int = if (month > 2) c - 4716 else c - 4715
            // A computed year of zero or below is moved down by one, so the year before 1 becomes
            // -1 rather than 0.
            val date = if (year <= 0) {
                intArrayOf(year - 1, month, day)
            } else {
                intArrayOf(year, month, day)
            }
            // GregorianCalendar expects a zero-based month, hence the - 1.
            return GregorianCalendar(date[0], date[1] - 1, date[2])
        }

        /**
         * For the day-first countries a fixed two-digit-year pattern is used; otherwise the
         * platform short date format for the default locale is used. A new formatter is built on
         * every call.
         */
        @JvmStatic
        fun getDateFormat(): DateFormat {
            return if (usesDayFirstDates()) {
                SimpleDateFormat("dd/MM/yy")
            } else {
                DateFormat.getDateInstance(DateFormat.SHORT)
            }
        }

        @JvmStatic
        fun getMediumDateFormat(): DateFormat {
            return if (usesDayFirstDates()) {
                SimpleDateFormat("dd/MM/yyyy")
            } else {
                DateFormat.getDateInstance(DateFormat.MEDIUM)
            }
        }

        /**
         * KK is the 0-11 hour and aa the AM/PM marker, so 13:05 prints as 01:05 PM.
         */
        @JvmStatic
        fun getDateTimeFormat(): DateFormat {
            return if (usesDayFirstDates()) {
                SimpleDateFormat("dd/MM/yy KK:mm aa")
            } else {
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
            }
        }

        @JvmStatic
        fun getUnitSettings(): ConsumptionAverage {
            return AppSettings.getInstance().getAverageConsumption()
        }

        // True for countries that write dates day-first.
        @JvmStatic
        fun usesDayFirstDates(): Boolean {
            val countries = arrayOf("gbr", "irl", "aus", "nzl")
            // isO3Country can throw when the locale has no three-letter code; the placeholder then
            // matches none of the listed codes, so the method answers false.
            var localeCountry = "???"
            try {
                localeCountry = Locale.getDefault().isO3Country
            } catch (ignored: Exception) {
            }
            val lc = localeCountry.lowercase()
            for (country in countries) {
                if (country == lc) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun getUnitLabel(): String {
            return AppSettings.getInstance().getCurrency()
        }

        /**
         * Maps the distance unit's ordinal to an energy-per-distance unit: ordinal 1 and 2 pick
         * the two per-100-mile variants, and every other ordinal falls back to per-100-km.
         */
        @JvmStatic
        fun getFuelEconomyUnit(): FuelEconomyUnit {
            return when (AppSettings.getInstance().getUnitsSystem("distance").ordinal) {
                1 -> FuelEconomyUnit.KWHP100MIIM
                2 -> FuelEconomyUnit.KWHP100MIUS
                else -> FuelEconomyUnit.KWHP100KM
            }
        }

        @JvmStatic
        fun getDistanceLabel(): String {
            return AppSettings.getInstance().getUnitsSystem("distance").code
        }

        /**
         * The volume unit's ordinal indexes the volumeCodes, nameLocalized, volumeFactors and
         * volumeFactorsQuarter arrays used here and below, so each array needs an entry for every
         * ordinal.
         */
        @JvmStatic
        fun getVolumeLabel(): String {
            return DistanceUnit.volumeCodes[AppSettings.getInstance().getUnitsSystem("volume").ordinal]
        }

        @JvmStatic
        fun getVolumeSuffix(): String {
            return DistanceUnit.nameLocalized[AppSettings.getInstance().getUnitsSystem("volume").ordinal]
        }

        @JvmStatic
        fun getDistanceFactor(): Double {
            return AppSettings.getInstance().getUnitsSystem("distance").factor
        }

        @JvmStatic
        fun getVolumeFactor(): Double {
            return DistanceUnit.volumeFactors[AppSettings.getInstance().getUnitsSystem("volume").ordinal]
        }

        @JvmStatic
        fun getVolumeFactorAlt(): Double {
            return DistanceUnit.volumeFactorsQuarter[AppSettings.getInstance().getUnitsSystem("volume").ordinal]
        }

        /**
         * Does nothing for null; an IOException from close is printed and not rethrown, so callers
         * can use this in finally blocks.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Wraps a NumberFormatException from the parser in an IOException, so callers handle a
         * single exception type for bad JSON.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseJsonString(s: String): JsonValue {
            return try {
                JsonParsers.parse(JsonReaderWrapper(StringReader(s)))
            } catch (e: NumberFormatException) {
                throw IOException(e)
            }
        }

        /**
         * Reads a font-family resource. Without both a provider authority and a package it
         * collects font children into a FontFamilyFiles, or returns null if there are none. With
         * both, it builds a FontFamilyProvider from fallback children or from the query
         * attributes. The strategy defaults to 1 and the timeout to 500 ms.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun parseFontFamily(parser: XmlResourceParser, resources: Resources): Marker5? {
            var type: Int
            // Skips comments, text and other events up to the first start tag; reaching the
            // document end first is reported as an error just below.
            while (true) {
                type = parser.next()
                if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_DOCUMENT) {
                    break
                }
            }
            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            // Throws if the root tag is not font-family, so parsing stops before any attributes
            // are read.
            parser.require(XmlPullParser.START_TAG, null, "font-family")
            return if (parser.name == "font-family") {
                val array = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleable.fontFamilyAttrs)
                val authority = array.getString(0)
                val providerPackage = array.getString(5)
                val query = array.getString(6)
                val altQuery = array.getString(2)
                val certsId = array.getResourceId(1, 0)
                val strategy = array.getInteger(3, 1)
                val timeoutMs = array.getInteger(4, 500)
                val fileBasedFallback = array.getString(7)
                array.recycle()
                // Without an authority or a package there is no provider, so the children are read
                // as local font files instead.
                if (authority == null || providerPackage == null) {
                    val fontList = ArrayList<FontFile>()
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.eventType == XmlPullParser.START_TAG) {
                            if (parser.name == "font") {
                                val ssArray = resources.obtainAttributes(
                                    Xml.asAttributeSet(parser),
                                    FontStyleable.fontAttrs
                                )
                                // Each font attribute is looked up at two indexes, using the first
                                // one that has a value. The weight defaults to 400, the italic
                                // flag is true only for the value 1, and the ttc index defaults to
                                // 0.
                                val weightIdx = if (ssArray.hasValue(8)) 8 else 1
                                val weight = ssArray.getInt(weightIdx, 400)
                                val italicIdx = if (ssArray.hasValue(6)) 6 else 2
                                val italic = 1 == ssArray.getInt(italicIdx, 0)
                                val ttcIdx = if (ssArray.hasValue(9)) 9 else 3
                                val varSettingsIdx = if (ssArray.hasValue(7)) 7 else 4
                                val variationSettings = ssArray.getString(varSettingsIdx)
                                val ttcIndex = ssArray.getInt(ttcIdx, 0)
                                val resIdx = if (ssArray.hasValue(5)) 5 else 0
                                val resourceId = ssArray.getResourceId(resIdx, 0)
                                val filename = ssArray.getString(resIdx)
                                ssArray.recycle()
                                // Consumes anything nested inside a font element so the outer loop
                                // resumes at the next sibling.
                                while (parser.next() != XmlPullParser.END_TAG) {
                                    skipSubtree(parser)
                                }
                                fontList.add(
                                    FontFile(
                                        weight,
                                        ttcIndex,
                                        resourceId,
                                        filename,
                                        variationSettings,
                                        italic
                                    )
                                )
                            } else {
                                skipSubtree(parser)
                            }
                        }
                    }
                    // A font-family with no font children yields null rather than an empty family.
                    if (fontList.isEmpty()) null else FontFamilyFiles(
                        fontList.toTypedArray()
                    )
                } else {
                    // Certificate hashes are loaded once and shared by every provider entry built
                    // below.
                    val sets = loadBase64Arrays(resources, certsId)
                    val fallbackList = ArrayList<ProviderFontEntry>()
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.eventType != XmlPullParser.START_TAG) {
                            continue
                        }
                        if (parser.name == "fallback") {
                            val fattribs = resources.obtainAttributes(
                                Xml.asAttributeSet(parser),
                                FontStyleable.fallbackAttrs
                            )
                            // use recycles the attribute array even when the missing-query
                            // exception is thrown.
                            val entry = fattribs.use {
                                val fq = fattribs.getString(0)
                                    ?: throw XmlPullParserException("query attribute must be set in fallback element")
                                val fp = fattribs.getString(1)
                                val feb = fattribs.getString(2)
                                while (parser.next() != XmlPullParser.END_TAG) {
                                    skipSubtree(parser)
                                }
                                ProviderFontEntry(
                                    authority, providerPackage, fq, sets, fp, feb
                                )
                            }
                            fallbackList.add(entry)
                        } else {
                            skipSubtree(parser)
                        }
                    }
                    // Fallback children take precedence; the family's own query and altQuery are
                    // used only when no fallback element was found.
                    if (fallbackList.isNotEmpty()) {
                        FontFamilyProvider(fallbackList, strategy, timeoutMs, fileBasedFallback)
                    } else {
                        if (query == null) {
                            throw IllegalArgumentException("The provider font XML requires query attribute or fallback children.")
                        }
                        // The main query comes first, and altQuery, if present, is added as a
                        // second entry with the same authority, package and certificates.
                        fallbackList.add(ProviderFontEntry(authority, providerPackage, query, sets, null, null))
                        if (altQuery != null) {
                            fallbackList.add(
                                ProviderFontEntry(
                                    authority, providerPackage, altQuery, sets, null, null
                                )
                            )
                        }

                        FontFamilyProvider(fallbackList, strategy, timeoutMs, fileBasedFallback)
                    }
                }
            } else {
                skipSubtree(parser)
                null
            }
        }

        /**
         * Must be called with the parser on a START_TAG; it consumes events until the matching
         * END_TAG. For <a><b/></a> from <a>, depth goes 1, 2, 1, 0 and it stops after </a>.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun skipSubtree(parser: XmlPullParser) {
            var depth = 1
            while (depth > 0) {
                val type = parser.next()
                if (type == XmlPullParser.START_TAG) {
                    depth++
                } else if (type == XmlPullParser.END_TAG) {
                    depth--
                }
            }
        }

        /**
         * Returns one list of decoded byte arrays per certificate set. A resource id of 0 or an
         * empty array gives an empty list. The typed array is recycled in the finally block,
         * including on the early empty return.
         */
        @JvmStatic
        fun loadBase64Arrays(resources: Resources, resId: Int): List<List<ByteArray>> {
            if (resId == 0) {
                return Collections.emptyList()
            }
            val array = resources.obtainTypedArray(resId)
            val results = ArrayList<List<ByteArray>>()
            try {
                if (array.length() == 0) {
                    return Collections.emptyList()
                }
                // If the first entry is a reference, the array is read as an array of string-array
                // references, each becoming its own set and skipping ids of 0. Otherwise the
                // resource is itself a single string array, giving one set.
                if (array.getType(0) == TypedValue.TYPE_REFERENCE) {
                    for (i in 0 until array.length()) {
                        val id = array.getResourceId(i, 0)
                        if (id != 0) {
                            val asciiHashes = resources.getStringArray(id)
                            val hashes = ArrayList<ByteArray>()
                            for (hash in asciiHashes) {
                                hashes.add(Base64.decode(hash, 0))
                            }
                            results.add(hashes)
                        }
                    }
                } else {
                    val asciiHashes = resources.getStringArray(resId)
                    val hashes = ArrayList<ByteArray>()
                    for (hash in asciiHashes) {
                        hashes.add(Base64.decode(hash, 0))
                    }
                    results.add(hashes)
                }
            } finally {
                array.recycle()
            }
            return results
        }

        /**
         * Sets up the shared Dropbox client and then runs f; f0 runs when no usable credential
         * exists. Errors from either callback are shown as a toast inside a Service and as a
         * dialog elsewhere. Afterwards the user id from the auth result is saved if it changed.
         */
        @JvmStatic
        @Synchronized
        fun syncDropboxCredential(context: Context, f: Callable<*>, f0: Callable<*>?) {
            val sp = context.getSharedPreferences("com.example.dropbox", Context.MODE_PRIVATE)
            val storedCredential = sp.getString("credential", null)
            // A stored credential is reused only when no new authorization is pending; a JSON
            // parse failure of the stored value falls through to f0 instead of f.
            if (storedCredential != null && !credentialPending) {
                try {
                    ClientHolder.initialize(DbxCredential.Reader.readFully(storedCredential))
                    try {
                        f.call()
                    } catch (t: Throwable) {
                        if (context is Service) {
                            Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
                        } else {
                            DialogUtils.showError(context, t)
                        }
                    }
                } catch (gs: JsonReadException) {
                    if (f0 != null) {
                        try {
                            f0.call()
                        } catch (t: Throwable) {
                            if (context is Service) {
                                Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
                            } else {
                                DialogUtils.showError(context, t)
                            }
                        }
                    }
                }
            } else {
                // This path consumes a fresh result from the Dropbox auth flow. The pending flag
                // is cleared first so later calls go back to the stored credential.
                credentialPending = false
                val credential = Auth.getDbxCredential()
                if (credential != null) {
                    sp.edit().putString("credential", credential.toString()).apply()
                    // The held client is cleared before initialize, so a client built from an
                    // older credential is not kept.
                    ClientHolder.client.set(null)
                    ClientHolder.initialize(credential)
                    try {
                        f.call()
                    } catch (t: Throwable) {
                        if (context is Service) {
                            Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
                        } else {
                            DialogUtils.showError(context, t)
                        }
                    }
                } else if (f0 != null) {
                    try {
                        f0.call()
                    } catch (t: Throwable) {
                        if (context is Service) {
                            Toast.makeText(context, t.message, Toast.LENGTH_LONG).show()
                        } else {
                            DialogUtils.showError(context, t)
                        }
                    }
                }
            }
            // The UID extra is read from the auth activity's result only when the auth flow has a
            // credential; otherwise the saved user id is left as it is.
            val user: String?
            val webAuth = Auth.getDbxCredential()
            user = if (webAuth == null) {
                null
            } else {
                AuthActivity.result!!.getStringExtra("UID")
            }
            val last = sp.getString("user-id", null)
            if (user != null && user != last) {
                sp.edit().putString("user-id", user).apply()
            }
        }

        /**
         * Keeps a single backup: an existing db.xml.bak is deleted first so the rename of db.xml
         * to that name does not collide. If db.xml is absent, the old backup is still removed.
         */
        @JvmStatic
        fun rotateDbBackup(directory: DocumentFile) {
            val db = directory.listFiles().firstOrNull { it.getName() == "db.xml" }
            val dbbak = directory.listFiles().firstOrNull { it.getName() == "db.xml.bak" }
            if (dbbak != null && dbbak.exists()) {
                dbbak.delete()
            }
            if (db != null && db.exists()) {
                db.renameTo("db.xml.bak")
            }
        }

        /**
         * Null hashes as 0 before mixing, and hashInt(0) is 0.
         */
        @JvmStatic
        fun hashOf(value: Any?): Int {
            return hashInt(value?.hashCode() ?: 0)
        }

        /**
         * Marker that findSegment returns in place of a segment once the list has been closed.
         */
        @JvmField
        val CLOSED_SENTINEL = SentinelToken("CLOSED", 1)

        /**
         * Walks from start along next pointers to the first segment with an id of at least id that
         * is not removed, creating missing successors on the way. Returns that segment or
         * CLOSED_SENTINEL.
         */
        @JvmStatic
        fun findSegment(start: ListSegment, id: Long, createNewSegment: Combiner): Any {
            var curr: ListSegment = start
            // Removed segments are passed over even when their id is high enough, so the result is
            // always a live segment.
            while (curr.id < id || curr.isRemoved()) {
                val updater = SegmentRefs.nextUpdater
                val next = updater.get(curr)
                // A closed list stores the sentinel in the next pointer instead of a segment; the
                // caller gets the sentinel back in place of a ListSegment, hence the Any return type.
                if (next === CLOSED_SENTINEL) {
                    return CLOSED_SENTINEL
                }
                var nextSegment = next as ListSegment?
                if (nextSegment == null) {
                    // A successor gets the next id after curr; the combiner builds it with curr as
                    // its predecessor.
                    val newSegment = createNewSegment.combine(curr.id + 1L, curr) as ListSegment
                    var installed = false
                    do {
                        // The compare-and-set succeeds only while the next pointer is still null.
                        // The loop repeats only if the pointer is still null after a failed
                        // attempt, and exits as soon as another thread has set it.
                        if (updater.compareAndSet(curr, null, newSegment)) {
                            // If curr was removed while the new segment was being linked, remove
                            // is called again so curr is unlinked now that it has a successor.
                            if (curr.isRemoved()) {
                                curr.remove()
                            }
                            installed = true
                            break
                        }
                    } while (updater.get(curr) == null)
                    // Another thread linked a successor first; read it again.
                    if (!installed) {
                        continue
                    }
                    nextSegment = newSegment
                }
                curr = nextSegment
            }
            return curr
        }

        /**
         * Does nothing when no listener is set. A RemoteException or NullPointerException thrown
         * while delivering is logged and not rethrown, so the caller continues.
         */
        @JvmStatic
        fun notifyListener(reference: AtomicReference<*>, remoteCallback: RemoteCallback) {
            val maybeListener = reference.get() ?: return
            try {
                remoteCallback.deliver(maybeListener)
            } catch (e: RemoteException) {
                zzo.zzg("#007 Could not call remote method.", e)
            } catch (e: NullPointerException) {
                zzo.zzj("NullPointerException occurs when invoking a method from a delegating listener.", e)
            }
        }

        /**
         * Unlisted codes produce "unknown status code: " followed by the number; the builder
         * capacity is the digit count plus 21, the length of that prefix.
         */
        @JvmStatic
        fun statusCodeToString(statusCode: Int): String {
            return when (statusCode) {
                -1 -> "SUCCESS_CACHE"
                0 -> "SUCCESS"
                2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> "SERVICE_DISABLED"
                4 -> "SIGN_IN_REQUIRED"
                5 -> "INVALID_ACCOUNT"
                6 -> "RESOLUTION_REQUIRED"
                7 -> "NETWORK_ERROR"
                8 -> "INTERNAL_ERROR"
                10 -> "DEVELOPER_ERROR"
                13 -> "ERROR"
                14 -> "INTERRUPTED"
                15 -> "TIMEOUT"
                16 -> "CANCELED"
                17 -> "API_NOT_CONNECTED"
                18 -> "DEAD_CLIENT"
                19 -> "REMOTE_EXCEPTION"
                20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 -> "RECONNECTION_TIMED_OUT"
                else -> StringBuilderJoin.appendNumber(
                    statusCode,
                    "unknown status code: ",
                    StringBuilder(statusCode.toString().length + 21)
                )
            }
        }

        /**
         * Multiplies by a constant, rotates left 15 bits and multiplies again, spreading input
         * bits across the result; Int overflow wraps silently.
         */
        @JvmStatic
        fun hashInt(x: Int): Int {
            val k1 = x * -862048943
            return k1.rotateLeft(15) * 461845907
        }

        /**
         * Checks whether the bytes at frame.position form a FLAC frame header consistent with
         * streamInfo. On success it stores the frame's first sample number in target.totalLength
         * and returns true. The reader is left after the CRC byte plus one byte of the first
         * subframe header, if that byte exists. Any mismatch returns false with the position
         * already moved.
         */
        @JvmStatic
        fun readFlacFrameHeader(
            frame: ByteReader,
            streamInfo: FlacStreamInfo,
            frameStartMarker: Int,
            target: StatsReport
        ): Boolean {
            val frameStartPosition = frame.position
            val num = frame.readUnsignedInt()
            // The top 16 bits of the first four bytes must equal the sync marker passed in. The
            // lowest of those 16 bits is the blocking strategy, set for variable block sizes.
            val filling = num ushr 16
            if (filling != frameStartMarker.toLong()) return false
            val hasVariableBS = (filling and 1L) == 1L
            val header = num shr 12
            val sampleHeader = (num shr 8).toInt()
            val channelHeader = (num shr 1).toInt()
            val reservedBit = num and 1L != 0L
            // Bits 4-7 hold the channel assignment: values 0-7 mean that many channels plus one,
            // and 8-10 are stereo modes, valid only for two-channel streams.
            val channelAssignment = (num shr 4).toInt() and 0xf
            var validChannelAssignment: Boolean
            validChannelAssignment = if (channelAssignment <= 7) {
                channelAssignment == streamInfo.channels - 1
            } else {
                if (channelAssignment <= 10) streamInfo.channels == 2 else false
            }

            if (validChannelAssignment) {
                // Bits 1-3 hold the sample size key; 0 means use the stream's value, and the
                // reserved bit 0 must be clear.
                val bitsPerSampleKey = (channelHeader and 0x7)
                if (bitsPerSampleKey != 0 && bitsPerSampleKey != streamInfo.bitsPerSampleLookupKey
                    || reservedBit
                ) {
                    return false
                }
                // The coded number that follows is a frame index for fixed block sizes and a
                // sample index for variable ones; a malformed encoding rejects the header.
                val frameNum = try {
                    frame.readUtf8Long()
                } catch (e: NumberFormatException) {
                    return false
                }
                // For fixed block sizes the frame index is turned into a sample number. For
                // example, frame 10 with a 4096-sample block starts at sample 40960.
                val checkedFrameSize =
                    if (!hasVariableBS) {
                        val expectedBase = streamInfo.maxBlockSizeSamples.toLong()
                        val expectedFrame = frameNum * expectedBase
                        expectedFrame
                    } else {
                        frameNum
                    }
                val end =
                    streamInfo.totalSamples != 0L
                // The total sample count is only checked when the stream declares one; 0 means
                // unknown.
                if (
                    end && checkedFrameSize > streamInfo.totalSamples
                ) {
                    return false
                }
                // This write happens before the block size and sample rate checks, so target can
                // be updated even when the method later returns false.
                target.totalLength = checkedFrameSize
                val blockSizeKey = header.toInt() and 0xf
                val blockSize = getFlacBlockSize(blockSizeKey, frame)
                val start =
                    streamInfo.totalSamples != 0L
                // The block size must be known and no larger than the maximum. It may be below the
                // minimum only for the last frame, where start + size reaches the total, or when
                // the total is unknown.
                if (
                    blockSize != -1 && (
                            !start || checkedFrameSize + blockSize >= streamInfo.totalSamples ||
                                    blockSize >= streamInfo.minBlockSizeSamples)
                    && blockSize <= streamInfo.maxBlockSizeSamples
                ) {
                    val expectedSampleRate = streamInfo.sampleRate
                    val sampleRateKey = sampleHeader and 0xf
                    // Sample rate key 0 means use the stream's rate. Keys 1-11 must match the
                    // stream's lookup key, key 12 reads a rate in kHz, 13 a rate in Hz and 14 a
                    // rate in tens of Hz; key 15 is rejected.
                    if (sampleRateKey != 0) when {
                        sampleRateKey <= 11 ->
                            if (sampleRateKey != streamInfo.sampleRateLookupKey) {
                                return false
                            }

                        sampleRateKey == 12 ->
                            if (frame.readUnsignedByte() * 1000 != expectedSampleRate) {
                                return false
                            }

                        sampleRateKey <= 14 -> {
                            val sampleRate = frame.readUnsignedShort()
                            val rate =
                                when (sampleRateKey) {
                                    14 -> sampleRate * 10
                                    else -> sampleRate
                                }
                            if (rate != expectedSampleRate) {
                                return false
                            }
                        }

                        else ->
                            return false
                    }
                    // Reading the CRC byte leaves the position just past it, so the checksum loop
                    // below stops two bytes back, at the last header byte.
                    val expectedCrc = frame.readUnsignedByte()
                    // CRC-8 over the header bytes before the CRC byte
                    val frameEndPosition = frame.position
                    var checksum = 0
                    // Each byte goes through the CRC-8 table, starting from 0, from the sync byte
                    // up to but not including the CRC byte.
                    for (i in frameStartPosition..(frameEndPosition - 2)) {
                        checksum = TimeConstants.crc8Table[checksum xor (frame.data[i].toInt() and 0xff)]
                    }
                    if (expectedCrc != checksum) {
                        return false
                    }
                    // If a byte follows, it is the first subframe header: its top bit must be
                    // zero, and bits 1-6 give the subframe type.
                    if (0 != frame.bytesLeft()) {
                        val subHeader = frame.readUnsignedByte()
                        // Verify the header bits are correct.
                        if (subHeader and 0x80 != 0) {
                            return false
                        }
                        // Read and check the first subframe's type.
                        val type = subHeader and 0x7E shr 1
                        // Types 2-7 and 13-31 are reserved, so a frame using them is treated as a
                        // false sync match.
                        if (
                            (type in 2..7) || (type in 13..31)
                        ) {
                            Log.w("FlacFrameReader", "Ignoring frame where first subframe has a reserved type: $type")
                            return false
                        }
                    }
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        }

        /**
         * Returns false for any unpaired surrogate. A high surrogate counts only when a low
         * surrogate directly follows; a lone low surrogate, or a high surrogate at the end, fails.
         */
        @JvmStatic
        fun isWellFormedUtf16(s: String): Boolean {
            var i = 0
            while (i != s.length) {
                val c = s[i]
                if (Character.isSurrogate(c)) {
                    val nextIsValid = i + 1 != s.length
                    if (!Character.isLowSurrogate(c) && nextIsValid && Character.isLowSurrogate(s[i + 1])) {
                        i += 2 // valid UTF-16
                    } else {
                        return false // invalid UTF-16
                    }
                } else {
                    i += 1 // valid UTF-16
                }
            }
            return true
        }

        /**
         * Returns 2 if an AVC decoder has a performance point covering the target, 1 if it lists
         * points but none cover it, and 0 if no decoder lists points or the query fails. Only the
         * first decoder that has a non-empty list decides.
         */
        @JvmStatic
        fun getAvcPerformanceLevel(decodeOnly: Boolean): Int {
            return try {
                val builder = FormatBuilder()
                builder.setSampleMimeType("video/avc")
                val format = Format2(builder)
                // If the built format has no sample MIME type, no decoder query is made.
                if (format.sampleMimeType == null) {
                    return 0
                }
                val decoderInfos =
                    MediaCodecSelectors.getDecoderInfos(MediaCodecSelectors.DEFAULT, format, decodeOnly, false)
                for (i in 0 until decoderInfos.count) {
                    val codecCapabilities = decoderInfos[i].capabilities
                    if (codecCapabilities != null) {
                        val videoCapabilities = codecCapabilities.videoCapabilities
                        if (videoCapabilities != null) {
                            val performancePoints = videoCapabilities.supportedPerformancePoints
                            if (performancePoints != null && performancePoints.isNotEmpty()) {
                                PerformancePointUtils.ensureLoaded()
                                val maxSample =
                                    PerformancePointUtils.targetPoint()
                                for (i2 in performancePoints.indices) {
                                    if (performancePoints[i2].covers(maxSample)) {
                                        return 2
                                    }
                                }
                                return 1
                            }
                        }
                    }
                }
                0
            } catch (e: DecoderQueryException) {
                0
            }
        }

        /**
         * The system feature is queried once and cached in hasCnGoogleFeature; later calls ignore
         * the context.
         */
        @JvmStatic
        fun hasCnGoogleFeature(context: Context): Boolean {
            if (hasCnGoogleFeature == null) {
                hasCnGoogleFeature = context.packageManager.hasSystemFeature("cn.google")
            }
            return hasCnGoogleFeature!!
        }

        /**
         * Both features must be present; the answer is cached in hasServicesUpdater after the
         * first call.
         */
        @JvmStatic
        fun hasServicesUpdaterFeature(context: Context): Boolean {
            if (hasServicesUpdater == null) {
                val packageManager = context.packageManager
                hasServicesUpdater =
                    packageManager.hasSystemFeature("com.google.android.feature.services_updater") && packageManager.hasSystemFeature(
                        "cn.google.services"
                    )
            }
            return hasServicesUpdater!!
        }

        /**
         * A pinned item is shown if there is room, and any other item is always shown;
         * prefComplete adds the with-text flag. A null icon leaves the current icon. Any throwable
         * is swallowed and reported as false.
         */
        @JvmStatic
        fun setMenuItemIcon(
            menuItem: MenuItem,
            isPinned: Boolean,
            prefComplete: Boolean,
            icon: Drawable?
        ): Boolean {
            val showAsActionFlag =
                if (isPinned) MenuItem.SHOW_AS_ACTION_IF_ROOM else MenuItem.SHOW_AS_ACTION_ALWAYS
            return try {
                menuItem.setShowAsAction(if (prefComplete) (showAsActionFlag or MenuItem.SHOW_AS_ACTION_WITH_TEXT) else showAsActionFlag)
                if (icon != null) {
                    menuItem.setIcon(icon)
                }
                true
            } catch (e: Throwable) {
                false
            }
        }

        // ExoPlayer's ParsableByteArray.readUtf8EncodedLong: a UTF-8 style coded number of one to
        // seven bytes; the first byte gives the length.
        private fun ByteReader.readUtf8Long(): Long {
            // For example, a first byte 0xC3 (110 00011) stops at bit 5, keeps the low bits 3 and
            // gives length 2. A continuation byte 0x81 then yields 3 shl 6 or 1 = 193.
            var length = 0
            var value = data[position].toLong()
            for (j in 7 downTo 0) {
                if (value and (1L shl j) == 0L) {
                    if (j < 6) {
                        value = value and (1L shl j) - 1
                        length = 7 - j
                    } else if (j == 7) {
                        length = 1
                    }
                    break
                }
            }
            // A length of 0 means a first byte of the form 10xxxxxx or 0xFF, neither of which can
            // start a sequence.
            if (length == 0) {
                throw NumberFormatException("Invalid UTF-8 sequence first byte: $value")
            }
            // Each continuation byte must have the form 10xxxxxx and adds six bits; the position
            // moves only after all bytes pass.
            for (i in 1 until length) {
                val x = data[position + i].toInt()
                if (x and 0xC0 != 0x80) {
                    throw NumberFormatException("Invalid UTF-8 sequence continuation byte: $value")
                }
                value = value shl 6 or (x and 0x3F).toLong()
            }
            position += length
            return value
        }

        /**
         * Maps the 4-bit block size key to a sample count, reading extra bytes for keys 6 and 7.
         * For example, key 3 gives 576 shl 1 = 1152, key 10 gives 256 shl 2 = 1024, and key 0
         * gives -1.
         */
        @JvmStatic
        fun getFlacBlockSize(blockSizeKey: Int, frame: ByteReader): Int {
            val size: Int
            when (blockSizeKey) {
                1 -> {
                    size = 192
                }

                2, 3, 4, 5 -> size = 576 shl (blockSizeKey - 2)
                6 -> size = frame.readUnsignedByte() + 1
                7 -> size = frame.readUnsignedShort() + 1
                in 8..15 -> size = 256 shl (blockSizeKey - 8)
                else -> size = -1
            }
            return size
        }

        /**
         * Caches the watch hardware check made by shouldUseLegacyAuth; null means not yet queried.
         */
        @JvmField
        var isWatchDevice: Boolean? = null

        /**
         * Watches below Android N always get true. Otherwise the answer needs the cn.google
         * feature, and is false when XmlUtils.isOreoOrLater() holds and XmlUtils.isROrLater() does
         * not.
         */
        @JvmStatic
        fun shouldUseLegacyAuth(context: Context): Boolean {
            val packageManager = context.packageManager
            if (isWatchDevice == null) {
                isWatchDevice = packageManager.hasSystemFeature("android.hardware.type.watch")
            }
            if (isWatchDevice!! && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return true
            }
            return if (!hasCnGoogleFeature(context)) {
                false
            } else if (XmlUtils.isOreoOrLater() && !XmlUtils.isROrLater()) {
                false
            } else {
                true
            }
        }

        /**
         * Suspends the producer until its channel closes, then calls resource.getValue2() in
         * finally, so it runs on cancellation too.
         */
        @JvmStatic
        suspend fun ProducerScope<*>.awaitCloseSuspend(resource: ValueSupplier) {
            val currentContext = coroutineContext
            // The Job in the caller's context must be this producer itself, which rules out calls
            // from child coroutines or other scopes.
            if (currentContext[Job] !== this) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // invokeOnClose resumes the continuation when the channel closes; kotlinx allows
                // only one such handler per channel, so a second registration throws.
                suspendCancellableCoroutine<Unit> { cont ->
                    invokeOnClose {
                        cont.resumeWith(Result.success(Unit))
                    }
                }
            } finally {
                resource.getValue2()
            }
        }

        /**
         * Throws IndexOutOfBoundsException unless 0 <= index < size. For example, index 5 with
         * size 3 reports that index (5) must be less than size (3).
         */
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            val badIndex: String
            if (index < 0 || index >= size) {
                badIndex = when {
                    index < 0 -> DrawableUtils.format("%s (%s) must not be negative", "index", index)
                    // A negative size is reported as an IllegalArgumentException rather than an
                    // index error.
                    size < 0 -> {
                        throw IllegalArgumentException(StringJoin.withPrefix(size, "negative size: "))
                    }

                    else -> DrawableUtils.format(
                        "%s (%s) must be less than size (%s)",
                        "index",
                        index, size
                    )
                }
                throw IndexOutOfBoundsException(badIndex)
            }
        }

        /**
         * Requires 0 <= start <= end <= size. start is checked first, then end against the bounds,
         * and only then their order: start 2, end 1, size 5 reports that end is less than start.
         */
        @JvmStatic
        fun checkRangeIndex(start: Int, end: Int, size: Int) {
            val badEnd: String
            if (start < 0 || end < start || end > size) {
                badEnd = when {
                    start < 0 || start > size -> describeIndexError(start, size, "start index")
                    end < 0 || end > size -> describeIndexError(end, size, "end index")
                    else -> DrawableUtils.format(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start
                    )
                }
                throw IndexOutOfBoundsException(badEnd)
            }
        }

        /**
         * Builds the message for a position outside 0..size; it throws instead if size itself is
         * negative.
         */
        @JvmStatic
        fun describeIndexError(position: Int, size: Int, badDescription: String): String {
            return if (position < 0) {
                DrawableUtils.format("%s (%s) must not be negative", badDescription, position)
            } else if (size < 0) {
                throw IllegalArgumentException(StringJoin.withPrefix(size, "negative size: "))
            } else {
                DrawableUtils.format(
                    "%s (%s) must not be greater than size (%s)",
                    badDescription,
                    position,
                    size
                )
            }
        }

        /**
         * Unlike checkIndex, index == size is accepted, as in an insertion point.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(describeIndexError(index, size, "index"))
            }
        }

        /**
         * The two cached feature flags stay null until first use; setting them back to null forces
         * a new query.
         */
        @JvmField
        var hasCnGoogleFeature: Boolean? = null

        @JvmField
        var hasServicesUpdater: Boolean? = null

        @JvmField
        var cachedFlagJ: Boolean? = null

        @JvmField
        var cachedFlagK: Boolean? = null

        @JvmField
        var cachedFlagL: Boolean? = null

        /**
         * Set to true to make syncDropboxCredential ignore the stored credential once and take the
         * fresh authorization result.
         */
        @JvmField
        var credentialPending: Boolean = false

        @JvmField
        val sharedAction: IndexedAction = IndexedAction(2)

        @JvmField
        val sharedFactory: IndexedFactory = IndexedFactory(1)

        @JvmField
        val sharedServiceSupplier: ServiceSupplier = ServiceSupplier(19)

        @JvmField
        val sharedFunction: IndexedFunction = IndexedFunction(19)
    }
}
