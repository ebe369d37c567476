/*
 * Gathers many unrelated callback interfaces into one class built from a type number, an owner and
 * a payload. Each interface method switches on type and casts owner and payload to the classes its
 * branch needs. Player analytics events and track-selection factories go to static helpers, and ad
 * results go to one of three static handlers. Database functions and guarded tasks read, trim and
 * delete rows of the local event store. Scope callbacks, baggage filling and the ANR marker use
 * error-reporting options, and billing responses are posted to the main looper as purchase or
 * price data.
 */
package com.my.target.nativeads

import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import android.util.Log
import baggage.TraceBaggage
import billing.BillingRunnable
import billing.GoogleBillingService
import billing.PriceInfo
import collectionutil.CollectionSizes
import collectionutil.EmptyListHolder
import collectionutil.ListAccess
import collectionutil.ListFactory
import collectionutil.PairMaps
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.my.target.c3_2
import com.my.target.f5
import com.my.target.j3_2
import com.my.target.l_2
import com.my.target.m_2
import com.my.target.q2_2
import com.my.target.q_2
import com.my.target.u2
import com.my.target.u6_2
import com.my.target.y2_2
import delivery.DeliveryPriority
import dispatch.DispatcherConsumer
import dispatch.EventDispatcher
import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Metadata
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import io.sentry.C0_2
import io.sentry.N_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.w_2
import io.sentry.d0_2
import io.sentry.protocol.SentryId
import io.sentry.protocol.User
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReference
import kotlin.Pair
import logging.DropReason
import parsing.DsnParser
import persistence.DatabaseFunction
import persistence.LocalEventStore
import persistence.MetadataEntry
import persistence.StoredEvent
import propagation.TraceContext
import sync.GuardedTask
import app.ads.TaskRunnable
import transport.DeliveryContext
import upload.EventUploader

/**
 * Callback shared by several components; [type] selects which behaviour runs.
 */
class SharedCallback(type: Int, owner: Any?, payload: Any?) : l_2.b_2,
    ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent,
    DefaultTrackSelector.TrackInfo.Factory, io.sentry.X,
    io.sentry.D0_2, ProductDetailsResponseListener,
    ConsumeResponseListener, DispatcherConsumer,
    GuardedTask, DatabaseFunction {
    /**
     * Set once in the constructor and never changed. Every override reads it to pick a branch, and
     * the same number means different things in different methods.
     */
    val type: Int
    /**
     * Each branch reads owner as a different class, such as an event store, a billing service,
     * reporting options or an analytics collector.
     */
    val owner: Any?
    val payload: Any?

    override fun invoke(listener: Any?) {
        // Only the listed types get a dedicated collector call; any other value falls through to
        // the list overload, so its payload must be a List.
        when (this.type) {
            3 -> {
                // The nullable casts let a null owner or payload pass through as null instead of
                // throwing, leaving null handling to the collector's static helper.
                DefaultAnalyticsCollector.k(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as Player.Commands?,
                    listener as AnalyticsListener?
                )
            }
            4 -> {
                DefaultAnalyticsCollector.A(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as CueGroup?,
                    listener as AnalyticsListener?
                )
            }
            5 -> {
                DefaultAnalyticsCollector.v(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as VideoSize?,
                    listener as AnalyticsListener?
                )
            }
            7 -> {
                DefaultAnalyticsCollector.q0(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as PlaybackParameters?,
                    listener as AnalyticsListener?
                )
            }
            8 -> {
                DefaultAnalyticsCollector.Y(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as Tracks?,
                    listener as AnalyticsListener?
                )
            }
            9 -> {
                DefaultAnalyticsCollector.n(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as DeviceInfo?,
                    listener as AnalyticsListener?
                )
            }
            10 -> {
                DefaultAnalyticsCollector.c(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as Metadata?,
                    listener as AnalyticsListener?
                )
            }
            11 -> {
                DefaultAnalyticsCollector.f(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as TrackSelectionParameters?,
                    listener as AnalyticsListener?
                )
            }
            12 -> {
                DefaultAnalyticsCollector.c0(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as AudioAttributes?,
                    listener as AnalyticsListener?
                )
            }
            else -> {
                // Type 13, or an unlisted value such as 6, lands here. A payload that is not a
                // List throws ClassCastException before the collector is called.
                DefaultAnalyticsCollector.i0(
                    this.owner as AnalyticsListener.EventTime?,
                    this.payload as List<*>?,
                    listener as AnalyticsListener?
                )
            }
        }
    }

    /**
     * Routes an ad result to a static handler: type 0 to the native banner loader, type 1 to q2_2
     * and anything else to y2_2. The ad is narrowed to the class each handler expects, and code is
     * passed on unchanged.
     */
    override fun a(ad: q_2?, code: m_2?) {
        when (type) {
            0 -> {
                NativeBannerAdLoader.a(
                    owner as NativeBannerAdLoader?,
                    payload as l_2?,
                    ad as u6_2?,
                    code
                )
            }
            1 -> {
                q2_2.b(owner as q2_2?, payload as j3_2?, ad as u2?, code)
            }
            else -> {
                y2_2.b(owner as y2_2?, payload as f5?, ad as c3_2?, code)
            }
        }
    }

    /**
     * Runs against the database handed in as input. Type 26 trims over-retried events and returns
     * null, and any other type loads a delivery batch and returns it as a list.
     */
    override fun apply(input: Any?): Any? {
        return when (type) {
            // Statement order matters: the payload statement runs first, then the drops are
            // counted per transport, and only then are the rows deleted. Deleting before counting
            // would report nothing.
            26 -> {
                // Reports and removes the events that reached the retry limit.
                val database = input as SQLiteDatabase
                val store = owner as LocalEventStore
                database.compileStatement(payload as String?).execute()
                // Counts are grouped by transport_name, so each transport gets its own
                // MAX_RETRIES_REACHED entry.
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                // The finally block closes the cursor even if recordDropped throws, and in that
                // case the DELETE below never runs.
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        // The count is widened to Long. For example, 3 events at 16 or more
                        // attempts for one transport give a single recordDropped(3,
                        // MAX_RETRIES_REACHED, name) call.
                        store.recordDropped(count.toLong(), DropReason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    cursor.close()
                }
                // This threshold must stay equal to the one in the SELECT above, or rows would be
                // deleted without being reported, or reported and kept.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                // This branch gives the caller no value back, only side effects on the database
                // and the drop counters.
                null
            }
            else -> {
                val database = input as SQLiteDatabase
                val store = owner as LocalEventStore
                val config = store.config
                val batchSize = config.loadBatchSize
                // The payload context supplies the first priority to load, and it is re-targeted
                // at each other priority for the top-ups.
                val context = payload as DeliveryContext
                // The batch is filled first from the context's own priority. The other priorities
                // then take only the slots left over. For example, with a batch size of 200 and
                // 150 events loaded, the next priority may add at most 50.
                val events = store.loadEvents(database, context, batchSize)
                // Priorities are walked in declaration order, so earlier-declared ones get the
                // leftover slots first. The context's own priority is skipped because the first
                // load already covered it.
                for (priority in DeliveryPriority.values()) {
                    if (priority != context.priority) {
                        val size = events.size
                        // remaining is recomputed after every addAll, so it shrinks as each
                        // priority contributes events.
                        val remaining = config.loadBatchSize - size
                        // Once the batch is full, lower loads are skipped entirely.
                        if (remaining <= 0) {
                            break
                        }
                        // The limit handed to loadEvents is the remaining count, not the full
                        // batch size.
                        events.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
                    }
                }
                // Maps each event id to its metadata entries, filled from a single query over all
                // loaded ids.
                val metadata = HashMap<Long, MutableSet<MetadataEntry>>()
                // Builds a filter such as "event_id IN (4,7,9)" from the ids of the loaded events,
                // with commas only between ids.
                val builder = StringBuilder("event_id IN (")
                // With no events loaded, the loop appends nothing and the filter becomes "event_id
                // IN ()".
                for (index in 0 until events.size) {
                    builder.append((events[index] as StoredEvent).id)
                    if (index < events.size - 1) {
                        builder.append(',')
                    }
                }
                builder.append(')')
                // Column index 0 is the event id, 1 the name and 2 the value, matching the getLong
                // and getString calls below.
                val cursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    builder.toString(), null, null, null, null
                )
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var entries = metadata[eventId]
                        if (entries == null) {
                            // Each event's entries go into a set, so identical name/value pairs
                            // for one event collapse into one.
                            entries = HashSet()
                            metadata[eventId] = entries
                        }
                        entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                // Events with no metadata rows stay as loaded. The others are rebuilt with their
                // metadata and replaced in place, so the list order is unchanged.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val stored = iterator.next() as StoredEvent
                    if (!metadata.containsKey(stored.id)) {
                        continue
                    }
                    // Metadata is added to a builder copied from the stored event. Entries come
                    // from a HashSet, so they are added in no fixed order.
                    val eventBuilder = stored.event.toBuilder()
                    val eventId = stored.id
                    for (entry in metadata[eventId]!!) {
                        eventBuilder.addMetadata(entry.name, entry.value)
                    }
                    val rebuilt = eventBuilder.build()
                    // The replacement keeps the original id and context, and only the event is
                    // rebuilt.
                    iterator.set(StoredEvent(eventId, stored.context, rebuilt))
                }
                // Returns the same list object that was filled above, now holding the rebuilt
                // events.
                events
            }
        }
    }

    /**
     * Type 17 only copies the scope's user and replay id into the caller's references. Every other
     * type binds a transaction.
     */
    override fun g(scope: io.sentry.C0_2) {
        when (this.type) {
            17 -> {
                (this.owner as AtomicReference<User?>).set(scope.d)
                (this.payload as AtomicReference<SentryId?>).set(scope.t)
            }
            else -> {
                // The owner's d provides the logger used when binding is refused, and the payload
                // is the transaction to bind.
                val listener = this.owner as io.sentry.android.core.internal.gestures.f_2
                val transaction = this.payload as N_2
                // Checking and binding happen under the scope's lock, so two callers cannot both
                // see an empty slot. An already bound transaction is never replaced.
                synchronized(scope.o) {
                    if (scope.b == null) {
                        scope.b(transaction)
                    } else {
                        listener.d.getLogger().log(
                            SentryLevel.DEBUG,
                            "Transaction '%s' won't be bound to the Scope since there's one already in there.",
                            transaction.getName()
                        )
                    }
                }
            }
        }
    }

    // Tries the reader's accessors in turn until one of them succeeds.
    override fun h(): Any? {
        // Accessors are tried in the order t, s, u, and the first that doesn't throw gives the
        // result. An exception from u propagates to the caller.
        val reader = this.payload as d0_2
        // value starts as the reader itself, but every path below either overwrites it or throws,
        // so the reader itself is never returned.
        var value: Any? = reader
        try {
            // Failures from t and s are swallowed without logging. Each retry reads the same
            // reader.c, so it sees whatever state the failed call left.
            value = (reader.c as io.sentry.vendor.gson.stream.a_2).t()
        } catch (e: Exception) {
            try {
                value = (reader.c as io.sentry.vendor.gson.stream.a_2).s()
            } catch (e1: Exception) {
                value = (reader.c as io.sentry.vendor.gson.stream.a_2).u()
            }
        }
        return value
    }

    /**
     * Creates and attaches a baggage object when the session has none. Values are written only
     * while it is mutable, and the last step freezes it, so later calls leave it unchanged.
     */
    fun updateBaggage(session: TraceContext) {
        var h = session.baggage as TraceBaggage?
        val owner = owner as SentryOptions
        if (h == null) {
            h = TraceBaggage(owner.getLogger())
            session.baggage = h
        }
        if (h.mutable) {
            val scope = payload as C0_2
            val propagationContext = scope.s
            val user = scope.d
            val replayId = scope.t
            val id: SentryId = (propagationContext.traceId as SentryId)
            h.set("sentry-trace_id", id.toString())
            // The public key is parsed from the options' DSN each time the baggage is filled, and
            // a null key is passed to set as it is.
            val key: String? = (DsnParser(owner.getDsn(), 22).publicKey as String?)
            h.set("sentry-public_key", key)
            h.set("sentry-release", owner.getRelease())
            h.set("sentry-environment", owner.getEnvironment())
            // The replay id is added only when it differs from the empty id.
            if (SentryId.EMPTY_ID != replayId) {
                h.set("sentry-replay_id", replayId.toString())
            }
            // The user segment is computed only when the scope has a user. Without one, the key is
            // set to null.
            h.set("sentry-user_segment", if (user != null) TraceBaggage.userSegment(user) else null)
            // Transaction, sample rate and sampled are explicitly set to null rather than taken
            // from the scope.
            h.set("sentry-transaction", null)
            h.set("sentry-sample_rate", null)
            h.set("sentry-sampled", null)
            // Mutability is cleared only after every set has run. If a set throws, the baggage
            // stays mutable and a later call fills it again.
            h.mutable = false
        }
    }

    /**
     * Runs a guarded task for the uploader. Type 24 deletes events by id, any other type records
     * invalid-payload drop counts, and both return null.
     */
    override fun execute(): Any? {
        return when (this.type) {
            24 -> {
                val store = (owner as EventUploader).eventStore as LocalEventStore
                val ids = payload as Iterable<*>
                // The delete runs only when at least one id is given, so an empty id set issues no
                // statement.
                if (ids.iterator().hasNext()) {
                    // The id list text is built by LocalEventStore.toIdList and joined straight
                    // after "in".
                    val statement = "DELETE FROM events WHERE _id in " + LocalEventStore.toIdList(ids)
                    // This runs on the store's own database handle, unlike the apply branches,
                    // which receive one as input.
                    store.getDatabase().compileStatement(statement).execute()
                }
                null
            }
            else -> {
                val uploader = owner as EventUploader
                // Each map entry is one key with a count. Every count is recorded under the
                // INVALID_PAYLOD reason.
                for (entry in (payload as Map<*, *>).entries) {
                    // Each map value must be an Int. For example, the entry "key" to 5 records 5
                    // drops under that key.
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String?
                    (uploader.metricsCounter as LocalEventStore).recordDropped(count, reason, key)
                }
                null
            }
        }
    }

    /**
     * Logs the last reported ANR timestamp and then writes it to disk. The owner cache supplies
     * the options whose cache directory holds the file, while the payload options supply only the
     * logger for the first message.
     */
    fun writeAnrMarker(lastReportedAnr: Any) {
        // args holds the single vararg that fills the %d in the log message.
        val args = arrayOfNulls<Any>(1)
        val anr = lastReportedAnr as w_2
        val cache: io.sentry.cache.b_2 = owner as io.sentry.android.core.cache.a_2
        // The timestamp may be null. In that case null is logged and then written as the text
        // "null", because toString on a null Long gives that.
        val timestamp = anr.f as Long?
        args[0] = timestamp
        val logger = (payload as SentryAndroidOptions).getLogger()
        val level = SentryLevel.DEBUG
        logger.log(level, "Writing last reported ANR marker with timestamp %d", *args)
        val options = cache.b
        val cacheDirPath = options.getCacheDirPath()
        // Without a cache directory the marker is skipped and only a debug line is logged.
        if (cacheDirPath == null) {
            options.getLogger().log(level, "Cache dir path is null, the ANR marker will not be written")
        } else {
            // The marker is the timestamp written as decimal text in a file named last_anr_report.
            // A write overwrites any earlier marker.
            val file = File(cacheDirPath, "last_anr_report")
            try {
                // use closes the stream after writing, even when write or flush throws.
                FileOutputStream(file).use { stream ->
                    stream.write(timestamp.toString().toByteArray(io.sentry.cache.b_2.i))
                    stream.flush()
                }
            } catch (e: Throwable) {
                // Any Throwable from opening or writing the file is logged at ERROR level and not
                // rethrown.
                options.getLogger().log(SentryLevel.ERROR, "Error writing the ANR marker to the disk", e)
            }
        }
    }

    override fun create(
        supportedFormatCount: Int,
        trackGroup: TrackGroup?,
        mixedMimeTypeAdaptationSupport: IntArray?
    ): List<*> {
        // Type 14 passes a String payload, and every other type passes an IntArray. Both use the
        // same Parameters owner.
        return when (type) {
            14 -> {
                DefaultTrackSelector.e(
                    owner as DefaultTrackSelector.Parameters?,
                    payload as String?,
                    supportedFormatCount,
                    trackGroup,
                    mixedMimeTypeAdaptationSupport
                )
            }
            else -> {
                // Any type other than 14 takes this branch, so its payload must be an IntArray or
                // null.
                DefaultTrackSelector.f(
                    owner as DefaultTrackSelector.Parameters?,
                    payload as IntArray?,
                    supportedFormatCount,
                    trackGroup,
                    mixedMimeTypeAdaptationSupport
                )
            }
        }
    }

    /**
     * Called when a listener set finishes an iteration, with the flags gathered during it.
     * Collector, player and listener go straight to the collector's static handler, and type is
     * not consulted.
     */
    override fun invoke(listener: Any?, flags: FlagSet?) {
        DefaultAnalyticsCollector.Z(
            owner as DefaultAnalyticsCollector?,
            payload as Player?,
            listener as AnalyticsListener?,
            flags
        )
    }

    /**
     * Handles the result of consuming a purchase. Both outcomes convert the payload purchase with
     * toPurchaseInfo before posting it to the service.
     */
    override fun onConsumeResponse(billingResult: BillingResult, str: String) {
        val owner = owner as GoogleBillingService
        val purchase = payload as Purchase
        // A response code of 0 is the billing library's OK code.
        if (billingResult.getResponseCode() == 0) {
            // Results are posted to the main looper, so the service's handlers run on the main
            // thread, not on the billing callback thread.
            Handler(Looper.getMainLooper()).post(
                BillingRunnable(
                    owner,
                    GoogleBillingService.toPurchaseInfo(purchase),
                    false,
                    1
                )
            )
        } else {
            // The library's debug message is logged under the GoogleBillingService tag before the
            // failure is forwarded.
            Log.d(
                "GoogleBillingService",
                "Handling consumables : Error during consumption attempt -> " + billingResult.getDebugMessage()
            )
            // On failure the original response code is passed on with the purchase.
            Handler(Looper.getMainLooper()).post(
                TaskRunnable(
                    owner,
                    GoogleBillingService.toPurchaseInfo(purchase),
                    billingResult.getResponseCode()
                )
            )
        }
    }

    /**
     * Handles a product details query. On OK it signals success, merges the details into the
     * service's map and posts a map from product id to price list. In every case it then invokes
     * the payload callback.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        list: List<ProductDetails?>
    ) {
        val owner = owner as GoogleBillingService
        val payload = payload as Function0<*>
        // All map building happens only on an OK response. On any other code only the completion
        // callback below runs.
        if (billingResult.getResponseCode() == 0) {
            // Success is posted before the map is updated. Both runnables go to the same
            // main-thread handler queue, so the success signal runs before the price map posted at
            // the end.
            Handler(Looper.getMainLooper()).post(
                com.amazon.device.ads.d_2(
                    owner,
                    true,
                    billingResult.getResponseCode()
                )
            )
            // New details replace earlier ones with the same product id. Products missing from
            // this response stay in the map.
            for (productDetails in list) {
                // A null element in the list throws here, before the completion callback at the
                // end runs.
                owner.productDetailsMap.put(
                    productDetails!!.getProductId(),
                    productDetails
                )
            }
            // Collects one Pair per product, and PairMaps.toMap later turns the pairs into the
            // posted map.
            val mutableList = ArrayList<Any?>()
            // The result is built from the whole map, not just this response, so it covers every
            // product seen so far.
            for ((key, value) in owner.productDetailsMap.entries) {
                val productDetails2 = value as ProductDetails?
                var pair: Pair<Any?, Any?>? = null
                if (productDetails2 != null) {
                    val productType: String = productDetails2.getProductType()
                    // Equal strings share a hash code, so this condition holds exactly when the
                    // product type is not "subs". Anything that isn't a subscription is treated as
                    // a one-time purchase.
                    if (productType.hashCode() != 3541555 || productType != "subs") {
                        val title: String = productDetails2.getTitle()
                        val description: String = productDetails2.getDescription()
                        // Missing one-time offer details leave the currency, formatted price and
                        // amount as null instead of failing.
                        val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails? =
                            productDetails2.getOneTimePurchaseOfferDetails()
                        val priceCurrencyCode: String? =
                            oneTimePurchaseOfferDetails?.getPriceCurrencyCode()
                        val oneTimePurchaseOfferDetails2: ProductDetails.OneTimePurchaseOfferDetails? =
                            productDetails2.getOneTimePurchaseOfferDetails()
                        val formattedPrice: String? =
                            oneTimePurchaseOfferDetails2?.getFormattedPrice()
                        val oneTimePurchaseOfferDetails3: ProductDetails.OneTimePurchaseOfferDetails? =
                            productDetails2.getOneTimePurchaseOfferDetails()
                        val priceAmountMicros: Long? =
                            oneTimePurchaseOfferDetails3?.getPriceAmountMicros()
                        // The amount is in micros. For example, 1990000 becomes 1.99.
                        val div: Double? =
                            if (priceAmountMicros != null) java.lang.Double.valueOf(priceAmountMicros.toDouble() / 1000000.0) else null
                        // Billing cycle count and period are null here because a one-time purchase
                        // has neither.
                        val priceInfo = PriceInfo(
                            title,
                            description,
                            formattedPrice,
                            div,
                            priceCurrencyCode,
                            null,
                            null,
                            3
                        )
                        // Each one-time product maps to a one-element list holding its single
                        // price.
                        pair = Pair(key, ListFactory.singletonList(priceInfo))
                    } else {
                        val subscriptionOfferDetailsList: List<ProductDetails.SubscriptionOfferDetails?>? =
                            productDetails2.getSubscriptionOfferDetails()
                        // Only the first subscription offer is used. A missing list or no first
                        // offer leads to the empty result below.
                        val subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails? =
                            if (subscriptionOfferDetailsList != null) ListAccess.getOrNull(
                                0,
                                subscriptionOfferDetailsList
                            ) as ProductDetails.SubscriptionOfferDetails? else null
                        val pricingPhases: ProductDetails.PricingPhases? =
                            subscriptionOfferDetails?.getPricingPhases()
                        val pricingPhaseList: List<ProductDetails.PricingPhase>? =
                            pricingPhases?.getPricingPhaseList()
                        if (pricingPhaseList == null) {
                            // A subscription with no pricing phases maps to an empty list, so its
                            // key is still present.
                            pair = Pair(key, EmptyListHolder.EMPTY)
                        } else {
                            // The list is pre-sized with CollectionSizes.sizeOrDefault, using 10
                            // as its default.
                            val arrayList = ArrayList<Any?>(
                                CollectionSizes.sizeOrDefault(
                                    pricingPhaseList,
                                    10
                                )
                            )
                            // Each pricing phase becomes its own PriceInfo in phase order, for
                            // example a trial phase followed by the regular recurring price.
                            for (phase2 in pricingPhaseList) {
                                val title2: String = productDetails2.getTitle()
                                val description2: String =
                                    productDetails2.getDescription()
                                val priceCurrencyCode2: String =
                                    phase2.getPriceCurrencyCode()
                                val formattedPrice2: String = phase2.getFormattedPrice()
                                // Phase prices are converted from micros in the same way, for
                                // example 4990000 becomes 4.99. Here the amount is a primitive
                                // long, so the price is never null.
                                val priceAmountMicros: Long =
                                    phase2.getPriceAmountMicros()
                                // Unlike the one-time case, the billing cycle count, period and
                                // recurrence mode are taken from the phase.
                                arrayList.add(
                                    PriceInfo(
                                        title2,
                                        description2,
                                        formattedPrice2,
                                        java.lang.Double.valueOf(priceAmountMicros.toDouble() / 1000000.0),
                                        priceCurrencyCode2,
                                        java.lang.Integer.valueOf(
                                            phase2.getBillingCycleCount()
                                        ),
                                        phase2.getBillingPeriod(),
                                        java.lang.Integer.valueOf(
                                            phase2.getRecurrenceMode()
                                        )
                                    )
                                )
                            }
                            pair = Pair(key, arrayList)
                        }
                    }
                }
                // Entries whose details are null add nothing to the map.
                if (pair != null) {
                    mutableList.add(pair)
                }
            }
            // Posts the map built from every product seen so far to the main thread, together with
            // the service.
            Handler(Looper.getMainLooper()).post(
                org.bidon.mintegral.impl.a_2(
                    8,
                    owner,
                    PairMaps.toMap(mutableList)
                )
            )
        }
        // The completion callback runs on the calling thread whatever the response code, and may
        // run before the posted results.
        payload.invoke()
    }

    /**
     * Passes the dispatcher to two consumers, owner first and payload second. type is ignored, and
     * an exception from the first stops the second.
     */
    override fun accept(eventDispatcher: EventDispatcher) {
        (this.owner as DispatcherConsumer).accept(eventDispatcher)
        (this.payload as DispatcherConsumer).accept(eventDispatcher)
    }

    /**
     * Stores the three arguments unchanged. Nothing ties type to the classes of owner and payload,
     * so a mismatch shows up only when a method casts them.
     */
    init {
        this.type = type
        this.owner = owner
        this.payload = payload
    }
}
