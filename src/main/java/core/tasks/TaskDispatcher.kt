/*
 * Handles several unrelated callbacks in one class: three untyped fields, owner, context and
 * payload, are cast to different types according to an integer mode fixed at construction. apply
 * covers the SQLite event store: mode 2 inserts an event, mode 3 runs an update and then prunes
 * events, mode 4 loads stored events, and any other mode builds upload metrics from drop counts.
 * execute builds a mode 2 instance, runs it through the store's transaction and then schedules an
 * upload. call handles identity and rules-download network responses, and onResult handles
 * location permission and settings results. visit collects matching markup elements, and
 * showVendorDisclosureDetails fills disclosure and domain lists.
 */
package core.tasks

import app.location.LocationRequester
import app.location.LocationUpdateAction
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log

import androidx.fragment.app.g0_2
import androidx.fragment.app.l_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.e0_2

import app.article.ui.CartCustomer
import app.article.ui.MarkupElement

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Event
import com.lansano.otpublishers.headless.UI.TVUI.adapter.s_2
import com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2
import com.lansano.otpublishers.headless.UI.adapter.o_2
import com.lansano.otpublishers.headless.UI.fragment.f0_2

import app.ui.components.ComposerImpl
import app.ui.components.ElementMatcher
import app.ui.components.MarkupElementList

import dispatch.EventPersister
import encoding.PayloadEncoding
import events.EncodedEventPayload
import events.EventRecord
import events.TransportTarget

import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import handlers.EventHolder
import handlers.RulesFetcher
import holders.AddressFieldConfig
import host.ActivityHost
import jsonutil.JsonChecks
import logging.Analytics

import eventstore.LocalEventStore
import eventstore.StoreFunction
import eventstore.StoreLimits
import eventstore.StoredEvent
import eventstore.WebViewFragment

import metrics.DropReason
import metrics.DroppedCount
import metrics.MetricsTimeWindow
import metrics.OverallMetrics
import metrics.SourceDropMetrics
import metrics.StorageUsage
import metrics.UploadMetrics

import app.ui.ShoppingList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import permissions.PermissionCompat
import priority.PriorityMapping
import readers.CursorReader
import results.LauncherResult
import results.ResultCallback
import rules.DownloadResult
import scheduling.DroppedEventCounter
import scheduling.UploadScheduler

import services.Cart
import services.CompletionHandler
import services.NetworkConnection
import services.ServiceLog

import selection.AddressSelectionState
import settings.LocationSettings
import support.ValueHolder
import synchronization.GuardedSection
import time.TimeSource

class TaskDispatcher : Cart, GuardedSection, WebViewFragment, ResultCallback, ComposerImpl {
    /**
     * Every method reads context, owner and payload through casts, so each caller must build the
     * instance with the types and mode that method expects; a mismatch fails with a
     * ClassCastException at the cast.
     */
    val context: Any?
    val mode: Int
    val owner: Any?
    val payload: Any?

    public constructor(owner: ActivityHost?, payload: AddressSelectionState?, context: l_2?) : super() {
        // This constructor always produces mode 0, which call handles as the identity-response
        // branch; apply and onResult have no branch selected by mode 0.
        this.mode = 0
        this.owner = owner
        this.payload = payload
        this.context = context
    }

    /**
     * Argument order is owner, context, payload, then mode. execute relies on this order when it
     * passes the event as context and the target as payload for mode 2.
     */
    public constructor(owner: Any?, context: Any?, payload: Any?, mode: Int) : super() {
        this.mode = mode
        this.owner = owner
        this.context = context
        this.payload = payload
    }

    /**
     * Nodes that are not MarkupElement are skipped. A node is added only when the matcher accepts
     * it against the root, so repeated visits can add the same node more than once.
     */
    public override fun visit(node: CartCustomer?, depth: Int) {
        val matcher = this.owner as ElementMatcher?
        val root = this.context as MarkupElement?
        val matches = this.payload as MarkupElementList?
        if (node is MarkupElement) {
            // The double-bang casts throw if the matcher or the result list was constructed as
            // null, but only once a MarkupElement arrives.
            if (matcher!!.matches(root, node)) {
                matches!!.add(node)
            }
        }
    }

    public override fun apply(input: Any?): Any? {
        // Captured once because both the full-storage drop record in mode 2 and reason code 2 in
        // the metrics branch use it.
        val cacheFull = DropReason.CACHE_FULL
        val store = this.owner as LocalEventStore
        when (this.mode) {
            // Runs inside store.inTransaction (see execute), so all inserts for context, event,
            // chunks and metadata share that transaction.
            2 -> {
                val event = this.context as EventRecord
                val target = this.payload as TransportTarget
                val database = input as SQLiteDatabase
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // Storage in use is page_size times page_count, for example 4096 × 1000 =
                // 4,096,000 bytes. It is compared against this store's own limits, not the
                // defaults.
                val usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val limits: StoreLimits = store.limits
                val result: Long
                if (usedBytes >= limits.maxStorageBytes) {
                    // Full storage stores nothing for the event. Instead one dropped event with
                    // CACHE_FULL is counted for its transport name, and -1 is returned in place of
                    // a row id.
                    store.inTransaction(DroppedEventCounter(event.transportName, 1L, cacheFull))
                    result = -1L
                } else {
                    // A transport context row is reused when one already exists for the target;
                    // otherwise a new one is inserted and its row id is used.
                    val existingId = LocalEventStore.getTransportContextId(database, target)
                    val contextId: Long
                    if (existingId != null) {
                        contextId = existingId
                    } else {
                        val contextValues = ContentValues()
                        contextValues.put("backend_name", target.backendName)
                        contextValues.put("priority", PriorityMapping.toValue(target.priority))
                        // A new context starts with next_request_ms at 0.
                        contextValues.put("next_request_ms", 0)
                        val extras = target.extras
                        if (extras != null) {
                            // Extras are optional and stored as Base64 text with flag 0, which is
                            // Base64.DEFAULT.
                            contextValues.put("extras", Base64.encodeToString(extras, 0))
                        }
                        contextId = database.insert("transport_contexts", null, contextValues)
                    }
                    val bytes = event.payload.bytes
                    val maxBlobSize = limits.maxBlobBytesPerRow
                    // A payload exactly equal to maxBlobBytesPerRow is still stored inline; only
                    // larger ones move to chunks.
                    val inline = bytes.size <= maxBlobSize
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", event.transportName)
                    values.put("timestamp_ms", event.eventMillis)
                    values.put("uptime_ms", event.uptimeMillis)
                    values.put("payload_encoding", event.payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", 0)
                    values.put("inline", inline)
                    // Non-inline rows keep an empty blob in the payload column, so readers must
                    // use the inline flag rather than the column length.
                    values.put("payload", if (inline) bytes else ByteArray(0))
                    values.put("product_id", event.productId)
                    val insertedId = database.insert("events", null, values)
                    // Payloads over the row limit are stored as numbered chunks.
                    if (!inline) {
                        // Example with a 2500-byte payload and a 1000-byte limit: ceil(2.5) = 3
                        // chunks covering [0,1000), [1000,2000) and [2000,2500); the last chunk is
                        // shorter.
                        val chunkCount = Math.ceil(bytes.size.toDouble() / maxBlobSize).toInt()
                        // Sequence numbers start at 1. Mode 4 reads the chunks back ordered by
                        // sequence_num.
                        for (sequence in 1..chunkCount) {
                            val chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, bytes.size))
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", insertedId)
                            chunkValues.put("sequence_num", sequence)
                            chunkValues.put("bytes", chunk)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // One event_metadata row is written per map entry, keyed by the new event id.
                    for (entry in Collections.unmodifiableMap(event.metadata).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", insertedId)
                        metadataValues.put("name", entry.key as String?)
                        metadataValues.put("value", entry.value as String?)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    result = insertedId
                }
                return result
            }
            // The update SQL runs first, then the select results are passed to StoreFunction mode
            // 2, and only after that are events with 16 or more attempts deleted. The select
            // therefore still sees rows that are about to be deleted.
            3 -> {
                val updateSql = this.context as String
                val selectSql = this.payload as String?
                val database = input as SQLiteDatabase
                database.compileStatement(updateSql).execute()
                LocalEventStore.useCursor(database.rawQuery(selectSql, null), StoreFunction(store, 2))
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            // Cursor columns are read by position: 0 id, 1 transport name, 2 and 3 the two long
            // values, 4 encoding name, 5 inline blob, 6 and 8 optional ints, 7 inline flag.
            4 -> {
                val events = this.context as MutableList<Any?>
                val target = this.payload as TransportTarget?
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = d_2(5)
                    builder.f = HashMap<String, String>()
                    // A null transport name aborts the whole load with a NullPointerException,
                    // even if earlier rows were already added to the list.
                    val transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.b = transportName
                    builder.d = cursor.getLong(2)
                    builder.e = cursor.getLong(3)
                    if (inline) {
                        // A null encoding name falls back to LocalEventStore.DEFAULT_ENCODING.
                        val encodingName = cursor.getString(4)
                        builder.r(EncodedEventPayload(if (encodingName == null) LocalEventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName),
                                cursor.getBlob(5)))
                    } else {
                        val encodingName = cursor.getString(4)
                        // For chunked payloads a second query fetches the bytes column from
                        // event_payloads for this id, ordered by sequence_num, using the store's
                        // database rather than the cursor's.
                        builder.r(EncodedEventPayload(if (encodingName == null) LocalEventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName),
                                LocalEventStore.useCursor(store.getDatabase()
                                        .query("event_payloads", arrayOf("bytes"), "event_id = ?",
                                                arrayOf(id.toString()), null, null, "sequence_num"), CursorReader(26)) as ByteArray))
                    }
                    // Columns 6 and 8 are copied only when not SQL NULL, so the builder keeps its
                    // defaults for missing values.
                    if (!cursor.isNull(6)) {
                        builder.a = cursor.getInt(6)
                    }
                    if (!cursor.isNull(8)) {
                        builder.g = cursor.getInt(8)
                    }
                    val event = builder.l()
                    // Each event is wrapped with its row id and the target passed in at
                    // construction, and appended to the caller's list; the method itself returns
                    // null.
                    events.add(StoredEvent(id, target, event))
                }
                return null
            }
            else -> {
                // Fallback branch for every mode other than 2, 3 and 4: it groups drop counts by
                // log source, then builds an UploadMetrics value.
                val droppedBySource = this.context as MutableMap<String?, MutableList<DroppedCount>>
                val builder = this.payload as AddressFieldConfig
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    var reason = DropReason.REASON_UNKNOWN
                    // Codes 1 to 6 map to specific reasons and 0 to REASON_UNKNOWN. Any other
                    // code, for example 9, is logged and also treated as REASON_UNKNOWN.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD
                        } else if (reasonCode == 2) {
                            reason = cacheFull
                        } else if (reasonCode == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG
                        } else if (reasonCode == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED
                        } else if (reasonCode == 5) {
                            reason = DropReason.INVALID_PAYLOD
                        } else if (reasonCode == 6) {
                            reason = DropReason.SERVER_ERROR
                        } else {
                            e0_2.n("SQLiteEventStore",
                                    "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                    reasonCode)
                        }
                    }
                    val count = cursor.getLong(2)
                    // The first time a source is seen it gets an empty list, so repeated rows for
                    // the same source, for example two reasons, end up in one list.
                    if (!droppedBySource.containsKey(logSource)) {
                        droppedBySource[logSource] = ArrayList()
                    }
                    droppedBySource[logSource]!!.add(DroppedCount(count, reason))
                }
                // Each source becomes a SourceDropMetrics holding a read-only view of its list,
                // appended to the builder's sources.
                for (entry in droppedBySource.entries) {
                    val key = entry.key
                    val value = entry.value
                    val sourceMetrics = SourceDropMetrics(key, Collections.unmodifiableList(value))
                    (builder.sources as MutableList<Any?>).add(sourceMetrics)
                }
                val now = (store.clock as TimeSource).getTime()
                val database = store.getDatabase()
                database.beginTransaction()
                val window: MetricsTimeWindow
                try {
                    // Reads the single stored last-upload time inside its own transaction. The
                    // window runs from that time to the clock's current time.
                    val stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            arrayOf<String>())
                    try {
                        // The return value of moveToNext is not checked, so an empty
                        // global_log_event_state table makes getLong fail.
                        stateCursor.moveToNext()
                        val lastUpload = stateCursor.getLong(0)
                        window = MetricsTimeWindow(lastUpload, now)
                    } finally {
                        stateCursor.close()
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                builder.window = window
                val holder = ValueHolder(11, 0)
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                // Storage usage here reports against StoreLimits.DEFAULT, while the insert path in
                // mode 2 checks store.limits.
                val maxBytes = StoreLimits.DEFAULT.maxStorageBytes
                val storage = StorageUsage(usedBytes, maxBytes)
                holder.value = storage
                builder.overall = OverallMetrics(storage)
                builder.namespace = store.namespaceProvider.get() as String?
                return UploadMetrics(builder.window as MetricsTimeWindow, Collections.unmodifiableList(builder.sources as List<Any?>), builder.overall as OverallMetrics,
                        builder.namespace as String?)
            }
        }
    }

    public override fun execute(): Any? {
        val persister = this.owner as EventPersister
        val args = arrayOfNulls<Any>(3)
        val target = this.context as TransportTarget
        val event = this.payload as EventRecord
        val store = persister.eventStore as LocalEventStore
        args[0] = target.priority
        args[1] = event.transportName
        args[2] = target.backendName
        val tag = "TRuntime." + "SQLiteEventStore"
        // Priority 3 is Log.DEBUG. The message is formatted only when that level is enabled for
        // the "TRuntime.SQLiteEventStore" tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s", *args))
        }
        // The insert runs as a mode 2 instance inside the store's transaction. Its Long result,
        // which is -1 when storage was full, is not checked, so the upload is scheduled in every
        // case.
        store.inTransaction(TaskDispatcher(store, event, target, 2)) as Long
        (persister.uploadScheduler as UploadScheduler).schedule(target, 1, false)
        return null
    }

    public override fun call(response: NetworkConnection?) {
        when (this.mode) {
            // Identity response branch. complete(true) is passed for a null connection, a parsed
            // 200 response and an unrecoverable code; complete(false) is passed for a JSON parse
            // failure and a recoverable code.
            0 -> {
                val processor = this.owner as SelectionDefaults
                val hit = this.context as EventHolder
                val completion = this.payload as CompletionHandler
                val extension = processor.identityExtension
                // A null connection is never retried, per the log text. extension.p receives null
                // together with the hit's event.
                if (response == null) {
                    ServiceLog.error("Identity", "IdentityHitsProcessing",
                            "IdentityHitsDatabase.process : An unknown error occurred during the Identity network call, connection is null. Will not retry.")
                    extension.p(null, hit.event as Event?)
                    completion.complete(true)
                } else {
                    // Only 200 is parsed. The body is read in full, converted to JSON and passed
                    // to SelectionDefaults.parseResponse before extension.p is called.
                    if (response.getResponseCode() == 200) {
                        try {
                            val body = ShoppingList.readToString(response.getInputStream())
                            val identityResponse = SelectionDefaults.parseResponse(JSONObject(body))
                            ServiceLog.debug("Identity", "IdentityHitsProcessing",
                                    "IdentityHitsDatabase.process : ECID Service response data was parsed successfully.")
                            extension.p(identityResponse, hit.event as Event?)
                            completion.complete(true)
                        } catch (e: JSONException) {
                            ServiceLog.error("Identity", "IdentityHitsProcessing",
                                    "IdentityHitsDatabase.process : An unknown exception occurred while trying to process the response from the ECID Service: (%s).",
                                    e)
                            completion.complete(false)
                        }
                    } else if (!RetryPolicy.recoverableCodes.contains(response.getResponseCode())) {
                        ServiceLog.error("Identity", "IdentityHitsProcessing",
                                "IdentityHitsDatabase.process : Discarding ECID Service request because of an un-recoverable network error with response code %d occurred while processing it.",
                                response.getResponseCode())
                        extension.p(null, hit.event as Event?)
                        completion.complete(true)
                    } else {
                        ServiceLog.error("Identity", "IdentityHitsProcessing",
                                "IdentityHitsDatabase.process : A recoverable network error occurred with response code %d while processing ECID Service requests.  Will retry in 30 seconds.",
                                response.getResponseCode())
                        completion.complete(false)
                    }
                    // Closes the connection after each non-null branch, including the caught
                    // JSONException.
                    response.close()
                }
            }
            else -> {
                // Rules-download branch. Null connections and codes other than 200 and 304 give
                // DownloadResult(null, 6), 304 gives (null, 5), and only 200 reaches
                // fetcher.extract.
                val fetcher = this.owner as RulesFetcher
                val cacheKey = this.context as String?
                val callback = this.payload as AdobeCallback<DownloadResult>
                val result: DownloadResult
                if (response == null) {
                    ServiceLog.debug("RulesLoader", fetcher.sourceName as String?, "Received null response.")
                    result = DownloadResult(null, 6)
                } else {
                    val responseCode = response.getResponseCode()
                    if (responseCode != 200) {
                        if (responseCode != 304) {
                            ServiceLog.debug("RulesLoader", fetcher.sourceName as String?, "Received download response: %s", response.getResponseCode())
                            result = DownloadResult(null, 6)
                        } else {
                            result = DownloadResult(null, 5)
                        }
                    } else {
                        val stream = response.getInputStream()
                        val headers = HashMap<String, String>()
                        val connection = response.connection
                        // Last-Modified is converted using GMT and Locale.US. When that gives
                        // null, "0" is stored, because Date(0).time is 0.
                        val lastModified = e0_2.J(connection.getHeaderField("Last-Modified"), TimeZone.getTimeZone("GMT"),
                                Locale.US)
                        headers["Last-Modified"] = if (lastModified == null) Date(0L).time.toString()
                                else lastModified.time.toString()
                        val etag = connection.getHeaderField("ETag")
                        // A missing ETag is stored as an empty string, so both header keys are
                        // always present for extract.
                        headers["ETag"] = etag ?: ""
                        result = fetcher.extract(cacheKey, stream, headers)
                    }
                }
                // The connection is closed before the callback runs, in every branch.
                response?.close()
                callback.call(result)
            }
        }
    }

    public override fun onResult(result: Any?) {
        when (this.mode) {
            // Permission result branch. A grant leads to a location settings check with a mode 0
            // LocationUpdateAction. A denial invokes the callback only when no rationale should be
            // shown and a callback was supplied.
            7 -> {
                val fragment = this.owner as g0_2
                val requester = this.context as LocationRequester
                val onPermissionDenied = this.payload as (() -> Unit)?
                val granted = result as Boolean
                if (granted) {
                    val launcher = requester.requestLocationServiceLauncher
                    val action = LocationUpdateAction(requester, 0)
                    LocationSettings.checkLocationSettings(fragment, requester.locationRequest, launcher, action)
                } else if (!PermissionCompat.shouldShowRationale(fragment.requireActivity(), "android.permission.ACCESS_FINE_LOCATION")
                        && onPermissionDenied != null) {
                    onPermissionDenied.invoke()
                }
            }
            else -> {
                // Settings-launcher branch, used for every mode other than 7. resultCode -1 is
                // Activity.RESULT_OK, so the requester is told the service is enabled before the
                // accepted callback runs; any other code runs the rejected callback.
                val requester = this.owner as LocationRequester
                val onLocationSettingAccepted = this.context as () -> Unit
                val onLocationSettingRejected = this.payload as () -> Unit
                val locationServiceResult = result as LauncherResult
                if (locationServiceResult.resultCode == -1) {
                    requester.onLocationServiceEnabled()
                    onLocationSettingAccepted.invoke()
                } else {
                    onLocationSettingRejected.invoke()
                }
            }
        }
    }

    /**
     * Fragment views are shown with visibility 0 (View.VISIBLE) and hidden with 8 (View.GONE). The
     * disclosure list is filled only when disclosureDetails has a non-empty "disclosures" array.
     */
    fun showVendorDisclosureDetails(disclosureDetails: JSONObject) {
        val fragment = this.owner as f0_2
        val vendorDetails = this.context as JSONObject?
        val labels = this.payload as JSONObject
        val disclosureAdapter = o_2(disclosureDetails, fragment.l0, fragment.J0, vendorDetails, fragment.K0)
        try {
            if (JsonChecks.isEmptyObject(disclosureDetails)) {
                fragment.h0.setVisibility(8)
            }
            if (!JsonChecks.isEmptyObject(disclosureDetails) && disclosureDetails.has("disclosures") && disclosureDetails.getJSONArray("disclosures").length() > 0) {
                fragment.h0.setVisibility(0)
                fragment.e0.setVisibility(0)
                fragment.v0.setLayoutManager(LinearLayoutManager(1))
                fragment.v0.setAdapter(disclosureAdapter)
            }
            // A missing "domains" key leaves an empty array, which skips the domain section.
            var domains = JSONArray()
            if (disclosureDetails.has("domains")) {
                domains = disclosureDetails.getJSONArray("domains")
            }
            // The domain section can make the shared container visible even when the disclosures
            // check was skipped.
            if (!JsonChecks.isEmptyArray(domains)) {
                fragment.h0.setVisibility(0)
                fragment.f0.setVisibility(0)
                fragment.f0.setText(labels.optString("PCVLSDomainsUsed"))
                val domainAdapter = s_2(domains, labels, fragment.J0, fragment.K0)
                fragment.g0.setLayoutManager(LinearLayoutManager(1))
                fragment.g0.setAdapter(domainAdapter)
            }
        } catch (e: JSONException) {
            // A JSONException stops the remaining steps and is only logged; views updated before
            // the failure keep their state.
            Analytics.logError("showVendorDisclosureDetails: ", e, "VendorDetail", 6)
        }
    }
}
