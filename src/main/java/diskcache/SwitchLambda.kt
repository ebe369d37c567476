/*
 * Implements a single-argument function whose body is picked by an integer kind. The kinds cover
 * unrelated callbacks: cache write errors, UI binding for inputs, tabs and visible items, enum
 * entry resolution, JSON building from ad and preference data, replay events and ad object
 * creation. Each branch casts the argument and both captured values to the types it expects, so a
 * caller must pair the kind with matching captures or the cast fails. Kinds 3, 4 and 11 and the
 * else branch return a value; every other branch returns Unit.
 */
package diskcache

import structures.ItemDeque

import nativeads.MediaLoadedCallback

import pager.TabsViewPager

import statements.FailedTransactionsHandler
import statements.RawJsonsInsert

import resolution.ResolverComponents

import app.ui.TabsState

import mediation.ActionModel
import mediation.DivElement
import mediation.KeyboardType
import mediation.StateModel
import mediation.Visibility
import mediation.WrappedDivElement

import app.chatgpt.screens.TextInputHandler

import layouts.VisibleItemsAdapter

import views.ImageHolderView
import views.InputView
import views.TabsLayout

import images.LoadableImage

import changes.ValueChange

import flows.StateCell

import names.DeclarationName

import lookup.EntryIndex

import syntax.EntryDeclaration

import descriptors.LazyAnnotations
import descriptors.LazyClass

import thunks.IndexedThunk

import scopes.EntryScope

import synthetic.EnumEntryDescriptor

import sources.SourceElements

import expressions.ExpressionResolver

import observers.ValueObserver

import masks.MaskedText

import variables.VariableController

import scheduling.HandlerScheduler

import timeutil.DateConversions

import binding.BindingContext

import editor.CacheEditor

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.text.InputType

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxNetworkResponseInfo
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.Q1_2
import com.appodeal.ads.ext.JsonArrayBuilder
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.ext.jsonObject

import io.sentry.android.replay.capture.a_2
import io.sentry.android.replay.capture.c_2
import io.sentry.android.replay.capture.l_2
import io.sentry.u_2

import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.collections.IndexedValue
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import org.bidon.sdk.adapter.AdAuctionParamSource
import org.bidon.sdk.ads.AdType
import org.bidon.sdk.stats.models.BidType

/**
 * One-argument function shared by many call sites; [kind] selects the body that runs,
 * [first] and [second] hold the captured values.
 */
class SwitchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Builds kind 16: the string becomes first, which that branch writes under country_code, and
     * the ad becomes second.
     */
    constructor(placement: String, ad: MaxAd) : this(16, placement, ad)

    /**
     * A kind without its own branch, including negatives and anything above 28, falls through to
     * the else branch, which builds an ad object.
     */
    public override fun invoke(p: Any?): Any? {
        when (kind) {
            // Reports the write failure to the editor under the cache's monitor, so the call runs
            // under the same lock as any other code synchronized on that cache.
            0 -> {
                val e = p as IOException
                val cache = first as DiskLruCache
                val editor = second as CacheEditor
                synchronized(cache) { editor.onWriteError() }
                return Unit
            }

            // Forwards a value only when it differs (by equals) from the one last stored in the
            // shared ref. With the ref starting at null, the values A, A, B reach the observer as
            // A and then B.
            1 -> {
                val response = p as ValueChange
                val newCountry = response.newValue()
                val c = first as Ref.ObjectRef<Any?>
                if (c.element != newCountry) {
                    c.element = newCountry
                    (second as ValueObserver).onValue(newCountry)
                }
                return Unit
            }

            // Appends to the list passed in one insert statement built from the list captured in
            // second and the handler's shared instance.
            2 -> {
                val c = p as MutableList<Any?>
                val json = FailedTransactionsHandler.INSTANCE
                c.add(RawJsonsInsert(
                    second as List<*>,
                    json
                ))
                return Unit
            }

            // Resolves a name to an enum entry descriptor. A name absent from the index's byName
            // map yields null, so only declared entries produce descriptors.
            3 -> {
                val name = p as DeclarationName
                val index = first as EntryIndex
                val declaration = (index.byName as LinkedHashMap<*, *>)[name] as EntryDeclaration?
                if (declaration == null) return null
                val enumClass = second as LazyClass
                val storageManager = (enumClass.context.components as ResolverComponents).storageManager
                // The storage manager from the class's resolver components is used both for the
                // annotations and for the descriptor, and the annotations receive a thunk over the
                // class and declaration.
                val annotations = LazyAnnotations(storageManager, IndexedThunk(4, enumClass, declaration))
                return EnumEntryDescriptor.create(storageManager, enumClass, name, index.scope as EntryScope, annotations, SourceElements.NONE)
            }

            // Only wrapped elements contribute: their id expression is evaluated with the resolver
            // in second and the result is appended to the deque. Any other element is skipped, and
            // the branch returns true for every element.
            4 -> {
                val div = p as DivElement
                if (div is WrappedDivElement) {
                    val itemId = div.model.idExpression.evaluate(second as ExpressionResolver)
                    val d = first as ItemDeque
                    d.addLast(itemId)
                }
                return true
            }

            // Hands the loaded bitmap to the callback in first, then clears the view tag stored
            // under that fixed id on the holder in second.
            5 -> {
                val bitmap = p as Bitmap
                (first as Function1<Any?, Any?>).invoke(bitmap)
                (second as ImageHolderView as LoadableImage).setTag(2131362014, null)
                return Unit
            }
            // Ignores the argument and calls the function in first with the action captured in
            // second.
            6 -> {
                (first as Function1<Any?, Any?>).invoke(second as ActionModel)
                return Unit
            }
            // Maps each keyboard type to Android input-type flags; EMAIL, for example, gives
            // TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_EMAIL_ADDRESS. This when is an expression
            // with no else, so it must list every KeyboardType constant.
            7 -> {
                val v = p as KeyboardType
                val inputType = when (v) {
                    KeyboardType.SINGLE_LINE_TEXT -> InputType.TYPE_CLASS_TEXT
                    KeyboardType.MULTI_LINE_TEXT -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    KeyboardType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    KeyboardType.URL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                    KeyboardType.NUMBER -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    KeyboardType.PHONE_NUMBER -> InputType.TYPE_CLASS_PHONE
                }
                val et = second as InputView
                et.setInputType(inputType)
                // Only multi-line input wraps; every other type keeps a single scrolling line.
                et.setHorizontallyScrolling(v != KeyboardType.MULTI_LINE_TEXT)
                return Unit
            }
            // The shared ref always takes the new value, including null. The field changes only
            // for non-null text: it shows the formatted text and then places the cursor, so the
            // position applies to the new content.
            8 -> {
                val text = p as MaskedText?
                (first as Ref.ObjectRef<Any?>).element = text
                if (text != null) {
                    val displayText = text.formattedText()
                    val editText = second as InputView
                    editText.setText(displayText)
                    editText.setSelection(text.cursorPosition)
                }
                return Unit
            }
            // Writes the entered string to the variable whose name the ref holds; while that name
            // is still null, the input is dropped.
            9 -> {
                val newValue = p as String
                val varName = (first as Ref.ObjectRef<*>).element
                if (varName != null) {
                    (second as VariableController).setValue(varName as String, newValue)
                }
                return Unit
            }
            // Keeps the adapter's visible list in step with one item's visibility.
            // visibilityByItem stores the last state for each item value, and a missing entry
            // counts as hidden. GONE means hidden; any other state means shown.
            10 -> {
                val state = p as Visibility
                val adapter = first as VisibleItemsAdapter
                val visibility = adapter.visibilityByItem
                val indexedId = second as IndexedValue<*>
                val existingId = visibility[indexedId.value] as Boolean?
                val isCurrentlyVisible = existingId ?: false
                val shouldBeVisible = state != Visibility.GONE
                val mutableIds = adapter.visibleItems
                // Becoming visible: the item goes before the first visible item with a larger
                // index, or at the end, so the list stays ordered by index. With visible indices
                // [1, 4], item 3 gets insertion point 1, which gives [1, 3, 4] and reports an
                // insert at 1.
                if (!isCurrentlyVisible && shouldBeVisible) {
                    val insertionPoint = mutableIds
                        .indexOfFirst { it.index > indexedId.index }.takeIf { it != -1 } ?: mutableIds.size
                    mutableIds.add(insertionPoint, indexedId)
                    adapter.notifyItemInserted(insertionPoint)
                } else if (isCurrentlyVisible && !shouldBeVisible) {
                    // Becoming hidden: the item is found by equality on both its index and its
                    // value, and the removal is reported at that position.
                    val index = mutableIds.indexOfFirst { it == indexedId }
                    mutableIds.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                // Stored on every call, even when nothing changed, so the next call compares
                // against this state.
                visibility[indexedId.value] = shouldBeVisible
                return Unit
            }
            // True when the state's id expression, evaluated with the resolver in first, equals
            // the string captured in second.
            11 -> {
                val state = p as StateModel
                return state.stateIdExpression.evaluate(first as ExpressionResolver) == (second as String)
            }
            12 -> {
                // toInt truncates: 3.9 becomes 3. The ref is set before the callback in second
                // runs, so the callback reads the new value.
                val v = (p as Number).toInt()
                (first as Ref.IntRef).element = v
                (second as Function0<Unit>).invoke()
                return Unit
            }
            13 -> {
                // Same as kind 12, but the Int goes into an object ref and is boxed.
                val v = (p as Number).toInt()
                (first as Ref.ObjectRef<Any?>).element = v
                (second as Function0<Unit>).invoke()
                return Unit
            }
            // Saves the selected tab in the tabs state. Then, only if the layout's adapter has a
            // pager controller, it moves that pager to the tab.
            14 -> {
                val size = (p as Number).toLong()
                (first as TabsState).selectedTab = size
                val tabsAdapter = (second as TabsLayout).divTabsAdapter
                val controller = tabsAdapter?.pagerController
                if (controller != null) {
                    // Clamps the Long to the Int range.
                    val lo = size shr 31
                    // shr 31 is 0 or -1 exactly when the value fits in an Int. 5 gives 0 and stays
                    // 5; 3,000,000,000 gives 1 and becomes Int.MAX_VALUE; -3,000,000,000 gives -2
                    // and becomes Int.MIN_VALUE.
                    val defaultTabId = when {
                        lo == 0L || lo == -1L -> size.toInt()
                        size > 0L -> Int.MAX_VALUE
                        else -> Int.MIN_VALUE
                    }
                    val pager = controller.pager as TabsViewPager

                    // Pages with smooth scrolling, and only when the pager is not already on that
                    // item.
                    if (pager.currentItem != defaultTabId) pager.setCurrentItem(defaultTabId, true)
                }
                return Unit
            }
            // For each key in first, writes the response's credential for that key; a null
            // credentials map or a missing key passes null to hasValue.
            15 -> {
                val builder = p as JsonObjectBuilder
                val keys = first as Set<String>

                for (key in keys) {
                    val credential = (second as MaxNetworkResponseInfo).getCredentials()?.get(key)
                    builder.hasValue(key, credential)
                }
                return Unit
            }
            // Writes the string in first under country_code, followed by the ad's placement,
            // network, DSP, ad unit and creative identifiers, each under a fixed key.
            16 -> {
                val responseBuilder = p as JsonObjectBuilder
                val countryCode = first as String
                responseBuilder.hasValue("country_code", countryCode)
                val ad = second as MaxAd

                responseBuilder.hasValue("placement", ad.getPlacement())
                responseBuilder.hasValue("network_name", ad.getNetworkName())
                responseBuilder.hasValue("network_placement", ad.getNetworkPlacement())
                responseBuilder.hasValue("dsp_name", ad.getDspName())
                responseBuilder.hasValue("ad_unit_id", ad.getAdUnitId())
                responseBuilder.hasValue("creative_identifier", ad.getCreativeId())
                responseBuilder.hasValue("ad_review_creative_identifier", ad.getAdReviewCreativeId())
                responseBuilder.hasValue("dsp_identifier", ad.getDspId())

                return Unit
            }
            // Copies the icon, main image and video from the loaded assets into the native ad's
            // media assets reached through first. It calls the callback in second only after all
            // three are copied.
            17 -> {
                val mediaAssets = p as MediaAssets
                val publisher = first as com.appodeal.ads.nativead.a_2
                val internalNativeAd = publisher.b.getMediaAssets()

                internalNativeAd.setIcon(mediaAssets.getIcon())
                internalNativeAd.setMainImage(mediaAssets.getMainImage())
                internalNativeAd.setVideo(mediaAssets.getVideo())

                val onMediaLoadSuccess = second as MediaLoadedCallback
                onMediaLoadSuccess.invoke()
                return Unit
            }
            // Copies every preference from first whose key starts with the prefix in second into
            // the JSON object, keeping the original key and value.
            18 -> {
                val builder = p as JsonObjectBuilder
                val prefs = first as SharedPreferences

                val prefix = second as String
                val allEntries = prefs.all
                val filteredMap = allEntries.filterKeys { it.startsWith(prefix) }
                for ((prefsKey, prefsValue) in filteredMap) {
                    builder.hasValue(prefsKey, prefsValue)
                }
                return Unit
            }
            // For each name and prefix pair in the shared list, builds a nested object from the
            // preferences in second whose keys match that prefix. When nothing matches, takeIf
            // turns the empty object into null, and hasObject receives null under that name.
            19 -> {
                val builder = p as JsonObjectBuilder

                val tcfKeyPairs = com.appodeal.ads.regulator.shared.c_2.a.value
                for ((keyName, prefixToMatch) in tcfKeyPairs) {
                    val builtObject = jsonObject {
                        val prefs = second as SharedPreferences

                        val allEntries = prefs.all
                        val filteredMap = allEntries.filterKeys { it.startsWith(prefixToMatch) }
                        for ((prefsKey, prefsValue) in filteredMap) {
                            hasValue(prefsKey, prefsValue)
                        }
                    }.takeIf { it.length() > 0 }
                    builder.hasObject(keyName, builtObject)
                }

                return Unit
            }
            // Sets the AtomicBoolean in first to false, then calls updateState(null, false) on the
            // object that second holds in c.
            20 -> {
                val error = p as Throwable
                (first as AtomicBoolean).set(false)
                val consentDelivery = (second as com.appodeal.ads.services.appsflyer.purchasable.d_2).c
                consentDelivery.updateState(null, false)
                return Unit
            }
            // Turns each session in first into a JSON object. They are appended only when the list
            // is non-empty, so an empty list leaves the array untouched.
            21 -> {
                val eventBuilds = p as JsonArrayBuilder

                val sessions = first as List<com.appodeal.ads.utils.session.d_2>
                val serializedEvents = sessions.map { event ->
                    jsonObject(Q1_2(event, 1) as JsonObjectBuilder.() -> Unit)
                }.takeIf { it.isNotEmpty() }
                if (serializedEvents != null) eventBuilds.putValues(serializedEvents)

                return Unit
            }
            // Same prefix copy as kind 18, but the preferences come from first's b; when that is
            // null, an UninitializedPropertyAccessException with the lateinit message is thrown
            // and no entry is read.
            22 -> {
                val builder = p as JsonObjectBuilder
                val keyPrefixes = first as com.appodeal.consent.cache.f_2
                val prefs = keyPrefixes.b
                    ?: throw UninitializedPropertyAccessException("lateinit property iabPreferences has not been initialized")
                val prefix = second as String

                val allEntries = prefs.all
                val filteredMap = allEntries.filterKeys { it.startsWith(prefix) }
                for ((prefsKey, prefsValue) in filteredMap) {
                    builder.hasValue(prefsKey, prefsValue)
                }
                return Unit
            }
            // Removes the Runnable in second from the scheduler's Android Handler, so a post still
            // pending there no longer runs.
            23 -> {
                val error = p as Throwable
                (first as HandlerScheduler).handler.removeCallbacks(second as Runnable)
                return Unit
            }
            // Adds the value to the list in second when its c is at least the millisecond time of
            // the Date in first; otherwise the value is dropped.
            24 -> {
                val eventBuilds = p as io.sentry.rrweb.b_2
                val endTime = first as Date

                if (eventBuilds.c >= endTime.time) {
                    val batch = second as MutableList<io.sentry.rrweb.b_2>

                    batch.add(eventBuilds)
                }
                return Unit
            }
            // Acts only on a_2 values and passes others over. It calls a_2.b with first's s,
            // increments k, then sets g to toDate of second's time plus the value's a; a time of
            // 1000 and an a of 5000 give toDate(6000).
            25 -> {
                val eventBuilds = p as c_2

                if (eventBuilds is a_2) {
                    val event = first as l_2
                    a_2.b(eventBuilds, event.s)

                    event.k.getAndIncrement()

                    val nextDeadline = DateConversions.toDate(
                        (second as Date).time + eventBuilds.a
                    )
                    event.g.set(nextDeadline)
                }
                return Unit
            }
            // Acts only on a_2 values: calls their a with first's s and the u_2 in second, or a
            // new u_2 when second is null.
            26 -> {
                val eventBuilds = p as c_2

                if (eventBuilds is a_2) {
                    eventBuilds.a(
                        (first as l_2).s,
                        (second as u_2?) ?: u_2()
                    )
                }
                return Unit
            }
            // Calls a_2.b with first's s only for a_2 values, but passes the File in second to
            // b_2.m for every value.
            27 -> {
                val eventBuilds = p as c_2

                if (eventBuilds is a_2) {
                    a_2.b(eventBuilds, (first as l_2).s)
                }
                com.appodeal.ads.adapters.admobmediation.customevent.b_2.m(second as File)
                return Unit
            }
            // Passes the entered text and the binding context in second to the handler's callback,
            // which is cast to a two-argument function.
            28 -> {
                val text = p as String
                val handler = first as TextInputHandler
                (handler.callback as Function2<String, BindingContext, Any?>).invoke(text, second as BindingContext)
                return Unit
            }
            else -> {
                // Picks the ad object class from the ad type in second and the bid type of first's
                // ad unit. Each object is built from the argument's activity and ad unit.
                // Interstitial and rewarded share one RTB and one non-RTB class, and banners have
                // their own pair, which also takes the format and container width.
                val source = p as AdAuctionParamSource
                val adUnit = (first as AdAuctionParamSource).getAdUnit()
                val type = adUnit.getBidType()
                return when (second as AdType) {
                    AdType.Interstitial, AdType.Rewarded -> if (type == BidType.RTB) {
                        org.bidon.gam.f_2(
                            source.getActivity(),
                            source.getAdUnit()
                        )
                    } else {
                        org.bidon.gam.g_2(
                            source.getActivity(),
                            source.getAdUnit()
                        )
                    }

                    AdType.Banner -> if (type == BidType.RTB) {
                        org.bidon.gam.b_2(
                            source.getActivity(),
                            source.getBannerFormat(),
                            source.getContainerWidth(),
                            source.getAdUnit()
                        )
                    } else {
                        org.bidon.gam.c_2(
                            source.getActivity(),
                            source.getBannerFormat(),
                            source.getContainerWidth(),
                            source.getAdUnit()
                        )
                    }

                }
            }
        }
    }
}
