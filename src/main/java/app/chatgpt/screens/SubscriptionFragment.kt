/*
 * Shows a purchase button and connects the app to Google Play Billing through one shared
 * BillingManager. onAttach stores the context. onCreate copies the holder's client, connector and
 * loading LiveData into fields and builds billing if no connector exists yet. onCreateView
 * inflates the layout, wires two buttons and builds billing again. setupBilling needs
 * mainActivity, appContext and loadingState already set, so it only works after onAttach and
 * onCreate; it creates a new connector and service, starts the client connection and registers the
 * connection, purchase and subscription handlers that point back at this fragment.
 */
package app.chatgpt.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import billing.BillingConnector
import billing.GoogleBillingService
import app.ui.clicks.TaggedClickListener
import com.android.billingclient.api.BillingClient
import connection.ClientStateListener
import gpt.voice.chatgpt.MainActivity
import handlers.FragmentClickListener

open class SubscriptionFragment : Fragment() {
   
   @JvmField var mainActivity: MainActivity? = null
   @JvmField var billingHolder: BillingManager? = null
   @JvmField var titleView: TextView? = null
   @JvmField var billingManager: BillingConnector? = null
   @JvmField var billingClient: BillingClient? = null
   @JvmField var loadingState: MutableLiveData<Boolean>? = null
   @JvmField var appContext: Context? = null
   @JvmField var isSubscriptionPending = false
   
   final override fun onAttach(context: Context) {
      super.onAttach(context)
      appContext = context
   }
   
   final override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      if (getArguments() != null) {
         getArguments()!!.getString("param1")
         getArguments()!!.getString("param2")
      }
      // Casts the host activity, so the fragment must sit in a MainActivity or this throws
      // ClassCastException.
      mainActivity = getActivity() as MainActivity?
      val holder = BillingManager.getInstance(getActivity()!!.getApplicationContext())
      billingHolder = holder
      billingClient = holder.billingClient
      billingManager = holder.connector
      loadingState = holder.loadingState
      // Builds billing here only when the shared holder has no connector yet. setupBilling then
      // stores the new connector in the holder, where later instances find it.
      if (billingManager == null) {
         setupBilling()
      }
   }
   
   final override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      val view: View = inflater.inflate(2131558651, container, false)
      val buyBtn = view.findViewById<View>(2131362307) as Button
      buyBtn.setBackgroundColor(appContext!!.getResources().getColor(2131099778))
      titleView = view.findViewById<View>(2131363181) as TextView
      buyBtn.setOnClickListener(FragmentClickListener(this, 5))
      // Runs on every view creation whatever onCreate decided, so each new view puts a freshly
      // started connector into the holder in place of the old one.
      setupBilling()
      (view.findViewById<View>(2131362045) as Button).setOnClickListener(TaggedClickListener(this, 2))
      return view
   }
   
   @Suppress("UNCHECKED_CAST")
   fun setupBilling() {
      loadingState!!.value = false
      // product keys: non-consumable, consumable and subscription
      val SUBS = listOf("subscription")
      val subIds = listOf("base", "moderate", "quite", "plenty", "yearly")
      val tabIds = listOf("subscription")
      val principal: Context = mainActivity!!
      val tabId = appContext!!.getResources().getString(2132017558)
      val connector = BillingConnector()
      val applicationContext = principal.getApplicationContext()
      // Falls back to the activity itself when it has no application context.
      val context = if (applicationContext != null) applicationContext else principal
      connector.service = GoogleBillingService(context, SUBS, subIds, tabIds)
      val service = connector.requireService() as GoogleBillingService
      service.licenseKey = tabId
      val client: BillingClient = BillingClient.newBuilder(service.context)
         .setListener(service)
         .enablePendingPurchases()
         .build()
      service.billingClient = client
      // Connection results arrive later through ClientStateListener. The started flag below is set
      // right away, without waiting for them.
      client.startConnection(ClientStateListener(service))
      
      (connector.requireService() as GoogleBillingService).started = true
      billingManager = connector
      billingHolder!!.connector = connector
      val stateListener = BillingConnectionHandler(this)
      (connector.requireService().connectionListeners as ArrayList<Any?>).add(stateListener)
      val purchaseListener = PurchaseHandler(this)
      (billingManager!!.requireService().purchaseListeners as ArrayList<Any?>).add(purchaseListener)
      val subscriptionListener = SubscriptionHandler(this)
      (billingManager!!.requireService().subscriptionListeners as ArrayList<Any?>).add(subscriptionListener)
   }
}
