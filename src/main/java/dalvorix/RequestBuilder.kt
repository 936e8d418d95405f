/*
 * Keeps four untyped slots, source, sink, holder and first, whose meaning depends on the
 * constructor used, and each group of methods casts them to the types that constructor set up. The
 * table constructor fills three StringBuilders through the append methods, and insertAndGetId runs
 * the resulting INSERT. The kind constructor either gathers tasks for an executor and a latch,
 * prepares a view intent, or prepares form fields for a compressed, encrypted POST. Other methods
 * treat source as a NetworkCall and holder as a StreamCodec for one HTTP exchange, or wrap an
 * ExtractorTarget so type-3 tracks are transcoded, and createSelections builds track selections.
 */
package dalvorix

import android.app.ActivityOptions
import android.content.Intent
import android.database.Cursor
import android.database.DatabaseUtils
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.SocketException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.zip.Deflater
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class RequestBuilder : ExtractorTarget, SelectionFactory {

    /**
     * INSERT prefix builder, task list, view intent, NetworkCall, ExtractorTarget, bandwidth
     * source or first URL path segment, depending on the constructor.
     */
    @JvmField
    var source: Any? = null

    /**
     * Column list builder, executor, ColorSchemeBuilder, caption parser factory, selection config
     * or second URL path segment, depending on the constructor.
     */
    @JvmField
    var sink: Any? = null

    /**
     * Values list builder, latch, ActivityOptions, StreamCodec, cached transcoding tracks, form
     * parameters or an int array, depending on the constructor.
     */
    @JvmField
    var holder: Any? = null

    /**
     * In the INSERT builder, true until the first column is appended, so later columns get a
     * leading comma. Elsewhere it is set after an exchange fails or a non-type-3 track opens, and
     * it supplies the instant-apps flag for the intent.
     */
    @JvmField
    var first: Boolean = false

    constructor(value: WrappedValue?) {
        first = false
        source = null
        sink = null
        holder = value
    }

    constructor(target: Any?, attachment: Attachment?) {
        first = false
        source = target
        sink = attachment
        holder = null
    }

    constructor(output: ExtractorTarget?, parserFactory: CaptionParserFactory?) {
        source = output
        sink = parserFactory
        holder = SparseArray<TranscodingTrack>()
    }

    /**
     * The statement starts as "INSERT INTO table", with the column list and the values list kept
     * in separate builders until insertAndGetId joins them.
     */
    constructor(table: String?) {
        val builder = StringBuilder("INSERT INTO ")
        source = builder
        sink = StringBuilder(" (")
        holder = StringBuilder(" VALUES (")
        first = true
        builder.append(table)
    }

    /**
     * kind 3 leaves holder null, and buildCustomTabIntent later replaces it with ActivityOptions
     * on API 34 and above. Any other kind except 1 stores form parameters in holder and the two
     * URL path segments that fetchUrl uses.
     */
    constructor(kind: Int, flag: Boolean) {
        when (kind) {
            1 -> {
                source = ArrayList<Runnable>()
                sink = null
                first = false
                holder = null
            }

            3 -> {
                source = Intent("android.intent.action.VIEW")
                sink = ColorSchemeBuilder()
                first = true
            }

            else -> {
                holder = LinkedHashMap<String, String>()
                source = "rfdb"
                sink = "setData.php"
                first = true
            }
        }
    }

    constructor(session: TabSession?) {
        val intent = Intent("android.intent.action.VIEW")
        source = intent
        sink = ColorSchemeBuilder()
        first = true
        // With a session, the intent is tied to the session's package and carries its callback
        // binder under the Custom Tabs session extra, which buildCustomTabIntent keeps.
        if (session != null) {
            intent.setPackage(session.component.packageName)
            val binder = session.callback
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", binder)
            intent.putExtras(bundle)
        }
    }

    constructor()

    companion object {
        // Set bits 4 and 8 in mask switch off the matching completion flags.
        @JvmStatic
        fun completeExchange(exchange: RequestBuilder, isResponse: Boolean, e: IOException?, mask: Int): IOException? {
            // primary and secondary are 1 unless their bit is set, and isResponse routes them to
            // the request pair or the response pair of flags. With mask 4 and isResponse false the
            // call passes true, false, false, false; with mask 0 and isResponse true it passes
            // false, false, true, true. Any failure is recorded first.
            val primary = if ((mask and 4) != 0) 0 else 1
            val secondary = if ((mask and 8) != 0) 0 else 1
            if (e != null) {
                exchange.trackFailure(e)
            }
            return (exchange.source as NetworkCall).messageDone(
                exchange,
                secondary != 0 && !isResponse,
                primary != 0 && !isResponse,
                primary != 0 && isResponse,
                secondary != 0 && isResponse,
                e
            )
        }
    }

    fun addRunnable(runnable: Runnable) {
        (source as ArrayList<Any?>).add(runnable)
    }

    /**
     * One TrackSelectionEntry is made per track in the group, all sharing one TrackSelectionState,
     * in an array that starts at capacity 4 and is copied only when grownCapacity returns more
     * than its current length.
     */
    override fun createSelections(index: Int, group: TrackGroupInfo, trackIndices: IntArray): SelectionList {
        val bandwidth = source as BandwidthSource
        val config = sink as SelectionConfig
        val state = TrackSelectionState(bandwidth, config)
        (holder as IntArray)[index]
        FrozenList.EMPTY
        Checks.checkNonNegative(4, "initialCapacity")
        var entries = arrayOfNulls<Any>(4)
        var position = 0
        var count = 0
        while (position < group.length) {
            val entry = TrackSelectionEntry(index, group, position, config, trackIndices[position], first, state)
            val length = entries.size
            val needed = count + 1
            val capacity = CapacityMath.grownCapacity(length, needed)
            if (capacity > length) {
                entries = Arrays.copyOf(entries, capacity)
            }
            entries[count] = entry
            position++
            count = needed
        }
        // Only the first count slots become list entries, so unused trailing capacity is dropped.
        return FrozenList.fromArray(entries, count)
    }

    /**
     * A null value adds neither a column nor a value, which keeps both lists aligned.
     * sqlEscapeString quotes the value and doubles inner quotes, so O'Neil becomes 'O''Neil'.
     */
    fun appendString(key: String, value: String?) {
        if (value == null) return
        (sink as StringBuilder).append(if (first) key else ", $key")
        holder = (holder as StringBuilder).append(if (first) DatabaseUtils.sqlEscapeString(value) else ", ${DatabaseUtils.sqlEscapeString(value)}")
        first = false
    }

    fun appendLong(key: String, value: Long?) {
        // Numbers are written unquoted, so key n with 42 appends n to the columns and 42 to the
        // values.
        sink = (sink as StringBuilder).append(if (first) key else ", $key")
        holder = (holder as StringBuilder).append(if (first) value.toString() else ", $value")
        first = false
    }

    fun appendDouble(key: String, value: Double?) {
        if (value == null) return
        sink = (sink as StringBuilder).append(if (first) key else ", $key")
        // Every value is written with toString(), which always uses a dot and keeps full
        // precision, so 2.5 becomes "2.5".
        holder = (holder as StringBuilder).append(if (first) value.toString() else ", $value")
        first = false
    }

    @Throws(
        UnsupportedEncodingException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The UTF-8 bytes of the JSON are deflated in 8192-byte chunks until the deflater reports it
     * has finished, then encrypted with the action and encoded into the "data" field that fetchUrl
     * posts.
     */
    fun postCompressed(json: String, action: String) {
        val deflater = Deflater()
        deflater.setInput(json.toByteArray(charset("utf-8")))
        deflater.finish()
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (!deflater.finished()) {
            output.write(buffer, 0, deflater.deflate(buffer))
        }
        // end releases the deflater's native memory, which stays held until this call or garbage
        // collection.
        deflater.end()
        (holder as LinkedHashMap<String, String>)["data"] = ByteText.encode(PayloadEncryptor.encrypt(action, output.toByteArray()))
    }

    fun insertAndGetId(db: DatabaseHelper): Int {
        // Closes both parenthesised lists, giving for example INSERT INTO t (a, b) VALUES ('x',
        // 1).
        val cmd = StringBuilder(source as StringBuilder).append(sink as StringBuilder).append(')')
            .append(holder as StringBuilder).append(')').toString()
        db.readableDatabase.execSQL(cmd)

        var cursor: Cursor? = null
        try {
            // last_insert_rowid() gives the id of the row just inserted; if the cursor has no row,
            // the result is 0.
            cursor = db.writableDatabase.rawQuery("SELECT last_insert_rowid()", null)
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor?.close()
        }
    }

    fun requireConnection(): PooledConnection {
        // Only a PooledConnection is accepted; any other carrier type throws.
        val carrier = (holder as StreamCodec).connection()
        val pooled = if (carrier is PooledConnection) carrier else null
        if (pooled == null) {
            throw IllegalStateException("no connection for CONNECT tunnels")
        }
        return pooled
    }

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): ResponseHead? {
        try {
            // A non-null head is linked back to this exchange. An IOException is recorded through
            // trackFailure before it is rethrown, so the connection still learns of the failure.
            val head = (holder as StreamCodec).readHeaders(expectContinue)
            if (head != null) {
                head.exchange = this
                return head
            }
            return head
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    @Throws(HttpStatusException::class, IOException::class)
    fun fetchUrl(): String {
        val action = sink as String
        val baseUrl = source as String
        // source and sink become the two path segments of the request URL.
        val httpRequest = if (first) HttpClient("https://www.fuel-data.example/$baseUrl/$action", 1)
        else HttpClient("https://www.fuel-data.example/$baseUrl/$action", 0)
        httpRequest.readErrorStream = true
        httpRequest.trustAllSsl = false
        httpRequest.addAllValues(httpRequest.params, holder as LinkedHashMap<String, String>)
        // Form fields are posted with a 15-second timeout, and any status other than 200 throws,
        // adding the reason phrase in quotes when one is present.
        httpRequest.timeoutMs = 15000
        val response = httpRequest.executePost()
        val responseCode = httpRequest.responseCode
        if (responseCode != 200) {
            val responseMessage = httpRequest.responseMessage
            throw HttpStatusException("HTTP status code: $responseCode" + if (responseMessage == null || responseMessage.isEmpty()) "" else " ('$responseMessage')")
        }
        return response
    }

    fun trackFailure(e: IOException) {
        // first marks that this exchange saw a failure before the connection records it against
        // the call.
        first = true
        (holder as StreamCodec).connection().trackFailure(source as NetworkCall, e)
    }

    @Throws(SocketException::class)
    fun upgradeToSocket(): SocketStreams {
        val call = source as NetworkCall
        // The early-exit flag allows this to run only once per call. Under the call's lock the
        // exchange must be current with both bodies closed, and the call must be open and still
        // accepting exchanges. The call then stops accepting exchanges and marks request and
        // response open, which keeps it active while the socket is in use.
        if (call.earlyExitDone) {
            throw IllegalStateException("Check failed.")
        }
        call.earlyExitDone = true
        call.watchdog.exit()
        synchronized(call) {
            if (call.currentExchange == null) {
                throw IllegalStateException("Check failed.")
            }
            if (call.requestOpen || call.responseOpen) {
                throw IllegalStateException("Check failed.")
            }
            if (call.closed) {
                throw IllegalStateException("Check failed.")
            }
            if (!call.acceptsExchanges) {
                throw IllegalStateException("Check failed.")
            }
            call.acceptsExchanges = false
            call.requestOpen = true
            call.responseOpen = true
        }
        val connection = (holder as StreamCodec).connection() as PooledConnection
        // A read timeout of 0 makes socket reads block without limit, and markNoNewExchanges stops
        // the connection from carrying any further exchange.
        connection.socket.soTimeout = 0
        connection.markNoNewExchanges()
        return SocketStreams(this)
    }

    override fun openTrack(id: Int, type: Int): TrackSink = when (type) {
        // Type-3 tracks are wrapped once per id in a TranscodingTrack and cached, so a repeated id
        // returns the same wrapper.
        3 -> (holder as SparseArray<TranscodingTrack>).get(id) ?: TranscodingTrack(
            (source as ExtractorTarget).openTrack(id, 3),
            sink as CaptionParserFactory
        ).also { holder = (holder as SparseArray<TranscodingTrack>).apply { put(id, it) } }

        else -> {
            // Passing any other track type through sets first, which makes finishTracks mark every
            // cached transcoding track as ended.
            first = true
            (source as ExtractorTarget).openTrack(id, type)
        }
    }

    override fun applySeekMap(ws: SeekMap?) = (source as ExtractorTarget).applySeekMap(ws)

    override fun finishTracks() {
        (source as ExtractorTarget).finishTracks()
        if (first) {
            for (i in 0 until (holder as SparseArray<TranscodingTrack>).size()) {
                (holder as SparseArray<TranscodingTrack>).valueAt(i).ended = true
            }
        }
    }

    fun addCallable(callable: Callable<Any?>) {
        (source as ArrayList<Any?>).add(FutureTask<Any?>(callable))
    }

    fun runTasks() {
        val tasks = source as ArrayList<Runnable>
        if (tasks.isNotEmpty()) {
            // A non-null latch means the tasks were already submitted, so a second call submits
            // nothing. The latch counts one per task and is handed to each LatchedTask.
            if ((holder as CountDownLatch?) == null) {
                holder = CountDownLatch(tasks.size)
                val latch = holder as CountDownLatch?
                val size = tasks.size
                for (index in 0 until size) {
                    val task = tasks[index]
                    if ((sink as ExecutorService?) == null) {
                        // The executor is created on the first task: a work-stealing pool on API
                        // 24 and above, a cached pool below that. first becomes false so
                        // awaitTasks will shut it down.
                        sink = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Executors.newWorkStealingPool() else Executors.newCachedThreadPool()
                        first = false
                    }
                    (sink as ExecutorService).submit(LatchedTask(2, task, latch))
                }
            }
        }
    }

    fun awaitTasks() {
        // With no tasks run, holder is null and the wait returns at once. The shutdown in finally
        // runs even if the wait is interrupted.
        try {
            (holder as CountDownLatch?)?.await()
        } finally {
            if (!first) (sink as ExecutorService?)?.shutdown()
        }
    }

    fun buildCustomTabIntent(): CustomTabIntent {
        val intent = source as Intent
        // A null session binder is still put, so the intent always carries the session extra.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(bundle)
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", first)
        intent.putExtras(Bundle())
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        val sdk = Build.VERSION.SDK_INT
        // On API 24 and above, the default language tag is added as Accept-Language, unless the
        // header bundle already holds one or the tag is empty.
        if (sdk >= 24) {
            val acceptLanguage = LocaleHeaders.defaultLanguageTag()
            if (!TextUtils.isEmpty(acceptLanguage)) {
                (if (intent.hasExtra("com.android.browser.headers")) intent.getBundleExtra("com.android.browser.headers") else Bundle())!!.apply {
                    if (!containsKey("Accept-Language")) {
                        putString("Accept-Language", acceptLanguage)
                        intent.putExtra("com.android.browser.headers", this)
                    }
                }
            }
        }
        // On API 34 and above, identity sharing is turned off in ActivityOptions, whose bundle
        // goes into the result. Below that, the bundle is null unless holder already held options.
        if (sdk >= 34) {
            if ((holder as ActivityOptions?) == null) holder = ActivityOptions.makeBasic()
            (holder as ActivityOptions).setShareIdentityEnabled(false)
        }
        return CustomTabIntent(intent, (holder as ActivityOptions?)?.toBundle(), 7, false)
    }
}
