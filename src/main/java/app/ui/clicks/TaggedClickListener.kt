/*
 * Routes each click, according to the integer kind fixed at construction, to one of many unrelated
 * behaviours, first casting target to the type that kind expects. Kinds 0 to 3 build and show a
 * popup menu, fill in a prompt template and send it, start a subscription purchase, or mark a UI
 * state as logging out. Kinds 5, 7 and 9 do small inline work on a video player or a text field,
 * and the rest of 4 to 25 pass the click to a method on the target or its class. Any other kind
 * shows a dropdown dialog. A target that does not match its kind fails with ClassCastException
 * only when clicked, and nothing is kept between clicks except the two constructor values.
 */
package app.ui.clicks

import actions.ActionHandler
import actions.ItemClickListener
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import app.chatgpt.screens.CategoryDetailFragment
import app.chatgpt.screens.PromptFragment
import app.chatgpt.screens.SubscriptionFragment
import billing.BillingConnector
import billing.PurchaseFlowCallback
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.appodeal.ads.N0_2
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.g_2
import com.google.android.material.textfield.q_2
import com.my.target.d_2
import com.my.target.j4_2
import com.my.target.o8_2
import com.my.target.v_2
import com.my.target.w0_2
import com.my.target.x6_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import com.inmobi.media.i9_2
import com.inmobi.media.t4_2
import com.inmobi.media.u7_2
import dropdown.DialogController
import gpt.voice.chatgpt.MainActivity
import hosts.ExpressionHost
import io.bidmachine.media3.ui.D_2
import io.bidmachine.media3.ui.PlayerControlView
import io.bidmachine.media3.ui.j_2
import io.bidmachine.media3.ui.m_2
import io.bidmachine.media3.ui.p_2
import io.bidmachine.rendering.internal.adform.a_2
import io.bidmachine.rendering.internal.controller.e_2
import mediation.MenuItemData
import menu.PopupHelper
import menudata.MenuItemsSource
import popup.PopupMenuWrapper
import queries.ProductDetailsQueryListener
import tasks.TaggedRunnable
import uistate.StateHolder
import uistate.UiState

/**
 * Click listener that dispatches on [kind] to the handler belonging to [target].
 */
class TaggedClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The holder only supplies the controller that holds the menu data; the popup
                // actually shown is a new PopupMenuWrapper anchored at the clicked view, so the
                // menu is rebuilt on every click.
                val holder = target as PopupMenuWrapper

                val wrapper = PopupMenuWrapper(
                    v.context,
                    v,
                    Gravity.BOTTOM or Gravity.LEFT
                )

                // With no controller, the menu stays empty but the code below still tries to show
                // it.
                val menuState =
                    holder.controller as MenuItemsSource?
                if (menuState != null) {
                    val context = menuState.host as ExpressionHost
                    val expressionResolver = context.expressionResolver
                    val menuList = menuState.items as List<MenuItemData>
                    val actionHandler = menuState.actionHandler as ActionHandler

                    val menu = wrapper.menu

                    for (item in menuList) {
                        // The index is read before addItem, so the first item gets 0 and the
                        // second gets 1; it is passed to ItemClickListener along with the item.
                        val itemIndex = menu.items.size

                        // Group, id and order are all 0, so items appear in list order. Titles are
                        // evaluated against the resolver at this moment, so they reflect values as
                        // of this click.
                        menu.addItem(
                            0, 0, 0, item.title.evaluate(expressionResolver) as CharSequence?
                        ).clickListener =
                            ItemClickListener(
                                menuState,
                                item,
                                actionHandler,
                                itemIndex,
                                expressionResolver,
                            )
                    }
                }

                // Show the popup unless it is already showing.
                val popupHelper = wrapper.controller as PopupHelper
                if (popupHelper.isShowing()) return
                // A popup with no anchor view throws here instead of being shown.
                if (popupHelper.anchor == null) {
                    throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                }
                popupHelper.show(0, 0, false, false)
            }

            1 -> {
                val fragment = target as PromptFragment
                // There is one slot per input field, and field i is paired with placeholder i of
                // the current language.
                val userInputResponses = arrayOfNulls<String>(fragment.inputFields.size)
                for (i in userInputResponses.indices) {
                    // Trimming means a field holding only spaces counts as empty and takes the
                    // placeholder instead.
                    var value = fragment.inputFields[i].text.toString().trim()
                    // Empty fields fall back to the placeholder text.
                    if (value.trim().isEmpty()) {
                        value = fragment.prompt.getPlaceholders(
                            fragment.language
                        )[i]
                    }
                    userInputResponses[i] = value
                }
                // Every "[name]" in the template is replaced, for example "Write about [topic]"
                // with input "cats" becomes "Write about cats". An empty field gives "Write about
                // topic".
                var promptText = fragment.prompt.templates[fragment.language] as String?
                // Replace every "[placeholder]" in the template with the user's input.
                for (i in userInputResponses.indices) {
                    val placeholder = fragment.prompt.getPlaceholders(
                        fragment.language
                    )[i].toString()
                    val placeholderToReplace = "[$placeholder]"
                    promptText = promptText!!.replace(placeholderToReplace, userInputResponses[i]!!)
                }
                // The activity is reached through the listener's target fragment. When it is null,
                // the built prompt is dropped without error.
                val detailFragment = fragment.listener.target as CategoryDetailFragment
                val activity = detailFragment.activity as MainActivity?

                if (activity != null) {

                    // The activity is prepared first, and the prompt is sent only after that.
                    activity.prepareForPrompt()
                    activity.sendPrompt(promptText)
                }
            }

            2 -> {
                val _this = target as SubscriptionFragment
                Log.d("DEBUG", "pay button clicked")
                val activity = _this.mainActivity
                val connector = _this.billingManager as BillingConnector
                // The purchase goes ahead only once the connector reports the "subscription" SKU
                // as ready. Otherwise an error is reported and the callback is never invoked.
                if (!connector.isSkuReady("subscription")) {
                    connector.reportError("buy. Google billing service is not ready yet. (SKU is not ready yet -2)")
                } else {
                    val callback = PurchaseFlowCallback(connector, activity)
                    val client = connector.mBillingClient
                    // With a ready client, cached product details are used directly. Otherwise
                    // they are fetched asynchronously, and ProductDetailsQueryListener receives
                    // the result together with the same callback.
                    if (client != null && client.isReady) {
                        val details = connector.productDetailsMap["subscription"] as ProductDetails?
                        if (details != null) {
                            callback.invoke(details)
                        } else {
                            // Product details are not cached yet: query them first.
                            val list = ArrayList<QueryProductDetailsParams.Product>()
                            // "subs" is the Play Billing product type for subscriptions.
                            val product = QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("subscription").setProductType("subs").build()
                            list.add(product)
                            val builder = QueryProductDetailsParams.newBuilder()
                                .setProductList(list)
                            // The client is read again here; a null value fails with the message
                            // Kotlin gives for an uninitialized lateinit property.
                            val billingClient = connector.mBillingClient
                                ?: throw UninitializedPropertyAccessException(
                                    "lateinit property mBillingClient has not been initialized"
                                )
                            billingClient.queryProductDetailsAsync(
                                builder.build(),
                                ProductDetailsQueryListener(connector, callback)
                            )
                        }
                    } else {
                        connector.reportError("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)")
                        // The callback still receives null, so the purchase flow gets a result
                        // even when billing is unavailable.
                        callback.invoke(null)
                    }
                }
            }

            3 -> {
                val holder = target as StateHolder
                val viewModel =
                    holder.viewModel
                val state = viewModel.i as UiState
                // Only isLoggingOut changes in the copy; every other field of the current state is
                // kept.
                viewModel.g(state.copy(isLoggingOut = true))
            }

            4 -> {
                val nativeAd = target as MaxNativeAd
                MaxNativeAdView.b(nativeAd, v)
            }

            5 -> {
                val player = target as VideoPlayerActivity
                // The position falls back to 0 when there is no player or it is paused.
                val videoPosition: Int =
                    if (player.c != null && player.c!!.isPlaying) player.c!!.currentPosition else 0
                player.d?.c(videoPosition, false)
                // A TaggedRunnable with tag 22 is posted to the UI thread once the position has
                // been passed on.
                player.runOnUiThread(TaggedRunnable(player, 22))
            }

            6 -> (target as N0_2).f.invoke()
            7 -> {
                val delegate = target as c_2
                val editText = delegate.i
                if (editText != null) {
                    // The text is cleared first, and q() is called only when an edit text exists.
                    editText.text?.clear()
                    delegate.q()
                }
            }
            8 -> (target as g_2).u()
            9 -> {
                val delegate = target as q_2
                val field = delegate.f
                if (field != null) {
                    // Toggle password masking while keeping the cursor position.
                    val selectionEnd = field.selectionEnd
                    val current = delegate.f
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when the field has no selection, and restoring is skipped
                    // in that case.
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.q()
                }
            }
            // From this kind through 25, the cast target and the clicked view are handed to a
            // method on a class; kind 22 casts the target to a_2 but calls a method of e_2.
            10 -> d_2.a(target as d_2, v)
            11 -> j4_2.a(target as j4_2, v)
            12 -> o8_2.a(target as o8_2, v)
            13 -> v_2.a(target as v_2, v)
            14 -> w0_2.a(target as w0_2, v)
            15 -> x6_2.a(target as x6_2, v)
            16 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, v)
            17 -> PlayerControlView.b(target as PlayerControlView, v)
            18 -> j_2.b(target as j_2, v)
            19 -> m_2.a(target as m_2, v)
            20 -> p_2.b(target as p_2, v)
            21 -> D_2.c(target as D_2, v)
            22 -> e_2.b(target as a_2, v)
            23 -> i9_2.a(target as i9_2, v)
            24 -> t4_2.a(target as t4_2, v)
            25 -> u7_2.a(target as u7_2, v)
            else -> {
                // This branch catches every kind outside 0 to 25, negatives included. The list
                // selection is reset to the first row after any headers before the popup is shown.
                val dialog = target as DialogController
                if (dialog.popup.listView != null) {
                    dialog.popup.listView!!.setSelectionAfterHeaderView()
                }
                dialog.popup.show()
            }
        }
    }
}
