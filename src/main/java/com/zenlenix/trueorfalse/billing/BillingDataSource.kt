/*
 * Wraps the Play Billing client in a process-wide singleton that connects when built, loads
 * details for four fixed in-app products and tracks each product's purchase state in StateFlows
 * keyed by product ID. Connection callbacks drive the work: a good setup queries details and then
 * existing purchases, while a failure or disconnect schedules a reconnect with a doubling delay.
 * Purchases from the billing flow or from queries go through processPurchaseList, which
 * acknowledges the ad-removal product and consumes coin packs, adding their coins to a running
 * total. Callers watch per-product flows plus two shared flows: whether a purchase flow is open,
 * and coins not yet granted.
 */
package com.zenlenix.trueorfalse.billing

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach


/**
 * Reconnect backoff starts at 1000 ms and doubles with each retry up to 900000 ms.
 */
private const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15L * 60L * 1000L // 15 minutes

/**
 * Freshness window for product details, compared against skuDetailsResponseTime in
 * initializeFlows.
 */
private const val SKU_DETAILS_REQUERY_TIME = 4L * 60L * 60L * 1000L // 4 hours

class BillingDataSource(
    application: Application,
    private val defaultScope: CoroutineScope
) : BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Delay for the next reconnect; reset to the start value on a good setup and doubled by each
     * retry.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * Product list sent to queryProductDetails; it must hold the same IDs as knownInappSKUs so
     * every returned detail has a flow to land in.
     */
    private val knownInappProducts = mutableListOf<QueryProductDetailsParams.Product>()
    /**
     * Drives initializeFlows: each ID here gets one state flow and one details flow.
     */
    private val knownInappSKUs = mutableListOf<String>()
    private val knownAutoConsumeSKUs = mutableSetOf<String>()
    /**
     * Entries are created once in initializeFlows and never removed, so a missing key means an
     * unknown product ID.
     */
    private val skuStateMap: MutableMap<String, MutableStateFlow<SkuState>> = mutableMapOf()
    /**
     * Each value stays null until a successful details query emits into it.
     */
    private val productDetailsMap = mutableMapOf<String, MutableStateFlow<ProductDetails?>>()
    /**
     * Starting at minus the window makes elapsedRealtime minus this value exceed the window, so
     * the first check always counts as stale.
     */
    private var skuDetailsResponseTime: Long = -SKU_DETAILS_REQUERY_TIME // Force a refresh of SKU
    /**
     * Purchases whose consume call is still running, so a second delivery of the same purchase
     * does not consume it again.
     */
    private val purchaseConsumptionInProcess = mutableSetOf<Purchase>()
    /**
     * The listener is this object, so purchase results arrive in onPurchasesUpdated.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(application).setListener(this)
        .enablePendingPurchases().build()

    // Purchase flow state and coins still to grant, exposed as read-only flows
    private val _billingFlowInProcess = MutableStateFlow(false)
    val billingFlowInProcess: Flow<Boolean>
        get() = _billingFlowInProcess.asStateFlow()
    /**
     * Coins bought but not yet handed to the player; consumePurchase adds to it and
     * purchasesGranted sets it back to 0.
     */
    private val _purchasesToGrant = MutableStateFlow(0)
    val purchasesToGrant: Flow<Int>
        get() = _purchasesToGrant.asStateFlow()

    // The current state of an in-app SKU.
    private enum class SkuState {
        // isPurchased treats only the last value as owned, and canPurchase allows only the first.
        SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    /**
     * Order matters: the lists are filled before initializeFlows builds map entries from them, and
     * the maps exist before startConnection can trigger callbacks that emit into them.
     */
    init {
        knownInappProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId("remove_ads_01").setProductType(BillingClient.ProductType.INAPP).build())
        knownInappProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId("1000_coins_01").setProductType(BillingClient.ProductType.INAPP).build())
        knownInappProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId("6000_coins_01").setProductType(BillingClient.ProductType.INAPP).build())
        knownInappProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId("14000_coins_01").setProductType(BillingClient.ProductType.INAPP).build())

        knownInappSKUs.add("remove_ads_01")
        knownInappSKUs.add("1000_coins_01")
        knownInappSKUs.add("6000_coins_01")
        knownInappSKUs.add("14000_coins_01")

        // The three coin packs are the auto-consume set; processPurchaseList itself consumes every
        // purchased item that does not include the ad-removal product.
        val knownSkus = hashSetOf("1000_coins_01", "6000_coins_01", "14000_coins_01")
        knownSkus.toCollection(knownAutoConsumeSKUs)
        initializeFlows()
        billingClient.startConnection(this)
    }

    companion object {
        /**
         * Reconnect attempts are posted to the main looper.
         */
        private val handler = Handler(Looper.getMainLooper())
        @Volatile private var sInstance: BillingDataSource? = null
        @JvmStatic
        fun getInstance(application: Application, defaultScope: CoroutineScope): BillingDataSource {
            // Double-checked locking: once the instance is set, the fast path skips the lock, and
            // the second check inside the lock stops two racing callers from both constructing
            // one. Later calls ignore their arguments.
            return sInstance ?: synchronized(this) {
                sInstance ?: BillingDataSource(application, defaultScope).also { sInstance = it }
            }
        }
    }

    /**
     * Reconnects after the current backoff delay, not at once.
     */
    override fun onBillingServiceDisconnected() {
        retryBillingServiceConnection()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingResponseCode.OK) {
            // Resetting the backoff makes a later disconnect start again at 1 s.
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            // Both queries run in one coroutine, so purchases are queried only after the details
            // query has finished.
            defaultScope.launch {
                queryProductDetailsAsync()
                queryPurchases()
            }
        } else {
            retryBillingServiceConnection()
        }
    }

    /**
     * A non-null OK list goes to processPurchaseList and the method returns early, so that path
     * clears the in-process flag. Any other result, including OK with a null list, falls through
     * and clears the flag here.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                if (purchases == null) {
                    Log.d(ContentValues.TAG, "Null Purchase List Returned from OK response!")
                } else {
                    processPurchaseList(purchases)
                    return
                }
            }
            BillingResponseCode.USER_CANCELED -> Log.i(ContentValues.TAG, "onPurchasesUpdated: User canceled the purchase")
            BillingResponseCode.ITEM_ALREADY_OWNED -> Log.i(ContentValues.TAG, "onPurchasesUpdated: The user already owns this item")
            BillingResponseCode.DEVELOPER_ERROR -> Log.e(ContentValues.TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                    "does not recognize the configuration. If you are just getting started, " +
                    "make sure you have configured the application correctly in the " +
                    "Google Play Console. The SKU product ID must match and the APK you " +
                    "are using must be signed with release keys."
                    )
            else -> Log.d(ContentValues.TAG, "BillingResult [" + billingResult.responseCode + "]: " + billingResult.debugMessage)
        }
        defaultScope.launch {
            _billingFlowInProcess.emit(false)
        }
    }

    /**
     * Called once the coins have been credited; zeroing the total keeps them from being granted
     * twice.
     */
    fun purchasesGranted() {
        defaultScope.launch {
            _purchasesToGrant.emit(0)
        }
    }

    /**
     * This and the next four getters expect one of the four known IDs, otherwise the !! throws.
     * mapNotNull holds back values until the details, and here a title, are present.
     */
    fun getSkuTitle(sku: String): Flow<String> {
        return productDetailsMap[sku]!!.mapNotNull { it?.title }
    }

    fun getSkuPrice(sku: String): Flow<String> {
        // Only products with a one-time purchase offer carry a formatted price; any other product
        // never emits.
        return productDetailsMap[sku]!!.mapNotNull { it?.oneTimePurchaseOfferDetails?.formattedPrice }
    }

    fun getSkuDescription(sku: String): Flow<String> {
        return productDetailsMap[sku]!!.mapNotNull { it?.description }
    }

    fun isPurchased(sku: String): Flow<Boolean> {
        // A purchased but unacknowledged product still reads false.
        return skuStateMap[sku]!!.map { it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }
    }

    fun canPurchase(sku: String): Flow<Boolean> {
        // Both sources are StateFlows, so combine emits at once and again on each change. It is
        // true only while the product is unpurchased and its details are loaded.
        return skuStateMap[sku]!!.combine(productDetailsMap[sku]!!) { state, detail ->
            state == SkuState.SKU_STATE_UNPURCHASED && detail != null
        }
    }

    /**
     * Without loaded details no flow can launch, so the in-process flag is cleared and the call
     * returns. Otherwise the flag becomes true only if the billing UI launched with OK, and the
     * outcome arrives later through onPurchasesUpdated.
     */
    fun purchaseProduct(sku: String, activity: Activity) {
        val details = productDetailsMap[sku]?.value
        if (details == null) {
            defaultScope.launch {
                _billingFlowInProcess.emit(false)
            }
            Log.e(ContentValues.TAG, "SkuDetails not found for: $sku")
            return
        }
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details).build()
        val purchaseParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams)).build()
        defaultScope.launch {
            val billingResult = billingClient.launchBillingFlow(activity, purchaseParams)
            if (billingResult.responseCode == BillingResponseCode.OK) {
                _billingFlowInProcess.emit(true)
            } else {
                _billingFlowInProcess.emit(false)
                Log.e(ContentValues.TAG, "Billing failed: + " + billingResult.debugMessage)
            }
        }
    }

    /**
     * Runs the query on the IO dispatcher and pushes each result into its product's flow. A failed
     * or empty response leaves all details null, and IDs with no flow are logged.
     */
    private suspend fun queryProductDetailsAsync() {
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(knownInappProducts)
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }
        val productDetailsList = productDetailsResult.productDetailsList
        val responseCode = productDetailsResult.billingResult.responseCode
        val debugMessage = productDetailsResult.billingResult.debugMessage
        if (responseCode == BillingResponseCode.OK) {
            Log.i(ContentValues.TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
            if (productDetailsList == null || productDetailsList.isEmpty()) {
                Log.e(ContentValues.TAG, "onSkuDetailsResponse: " +
                        "Found null or empty SkuDetails. " +
                        "Check to see if the SKUs you requested are correctly published " +
                        "in the Google Play Console.")
            } else {
                for (productDetails in productDetailsList) {
                    val sku = productDetails.productId
                    val detailsMutableFlow = productDetailsMap[sku]
                    detailsMutableFlow?.tryEmit(productDetails) ?: Log.e(ContentValues.TAG, "Unknown sku: $sku")
                }
            }
        } else {
            Log.e(ContentValues.TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
        }
    }

    /**
     * Public so the repository can ask for a refresh; only in-app purchases are queried, and a
     * failed query changes no state.
     */
    suspend fun queryPurchases() {
        val queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        val purchasesResult: PurchasesResult = billingClient.queryPurchasesAsync(queryParams)
        val billingResult = purchasesResult.billingResult
        if (billingResult.responseCode != BillingResponseCode.OK) {
            Log.e(ContentValues.TAG, "Problem getting purchases: " + billingResult.debugMessage)
        } else {
            processPurchaseList(purchasesResult.purchasesList)
        }
    }

    /**
     * Each completed purchase is handled in its own coroutine: the ad-removal product is recorded
     * and acknowledged if needed, anything else is consumed. Pending or unspecified purchases only
     * update state and clear the flag. Example: a PURCHASED 6000-coin purchase goes to
     * consumePurchase, while a PENDING one sets SKU_STATE_PENDING.
     */
    private fun processPurchaseList(purchases: List<Purchase>?) {
        if (purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    defaultScope.launch {
                        if (purchase.products.contains("remove_ads_01")) {
                            setSkuStateFromPurchase(purchase)
                            if (!purchase.isAcknowledged) {
                                acknowledgePurchase(purchase)
                            }
                        } else {
                            consumePurchase(purchase)
                        }
                    }
                } else {
                    defaultScope.launch {
                        _billingFlowInProcess.emit(false)
                    }
                    setSkuStateFromPurchase(purchase)
                }
            }
        } else {
            defaultScope.launch {
                _billingFlowInProcess.emit(false)
            }
        }
    }

    /**
     * Only an OK response marks every product in the purchase as acknowledged; on failure the
     * state stays SKU_STATE_PURCHASED. The in-process flag is cleared either way.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        val response = withContext(Dispatchers.IO) { billingClient.acknowledgePurchase(params) }
        if (response.responseCode != BillingResponseCode.OK) {
            Log.e(ContentValues.TAG, "Error acknowledging purchase: ${purchase.products}")
        } else {
            for (sku in purchase.products) {
                setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
            }
        }
        _billingFlowInProcess.emit(false)
    }

    private suspend fun consumePurchase(purchase: Purchase) {
        // Skips a purchase already being consumed, for example when a query and a purchase update
        // both deliver it.
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return
        }
        purchaseConsumptionInProcess.add(purchase)
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = withContext(Dispatchers.IO) { billingClient.consumePurchase(params) }
        purchaseConsumptionInProcess.remove(purchase)

        // On OK each product returns to unpurchased so it can be bought again, and coins add up
        // per product times quantity; unknown IDs add nothing. Example: two of 6000_coins_01 add
        // 12000 to an ungranted 1000, giving 13000.
        if (result.billingResult.responseCode == BillingResponseCode.OK) {
            var coins = 0
            for (sku in purchase.products) {
                setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED)
                when (sku) {
                    "1000_coins_01" -> coins += 1000 * purchase.quantity
                    "6000_coins_01" -> coins += 6000 * purchase.quantity
                    "14000_coins_01" -> coins += 14000 * purchase.quantity
                }
            }
            // Adds to the coins not yet granted instead of replacing them.
            _purchasesToGrant.emit(_purchasesToGrant.value + coins)
        }
        _billingFlowInProcess.emit(false)
    }

    /**
     * Maps the Play purchase state onto each listed product's flow. Unknown IDs are logged and
     * skipped, and PURCHASED splits on isAcknowledged.
     */
    private fun setSkuStateFromPurchase(purchase: Purchase) {
        for (purchaseSku in purchase.products) {
            val skuStateFlow = skuStateMap[purchaseSku]
            if (skuStateFlow == null) {
                Log.e(ContentValues.TAG, "Unknown SKU " + purchaseSku + ". Check to make sure SKU matches SKUS in the Play developer console.")
                continue
            }
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING -> skuStateFlow.tryEmit(SkuState.SKU_STATE_PENDING)
                Purchase.PurchaseState.UNSPECIFIED_STATE -> skuStateFlow.tryEmit(SkuState.SKU_STATE_UNPURCHASED)
                Purchase.PurchaseState.PURCHASED -> if (purchase.isAcknowledged) {
                    skuStateFlow.tryEmit(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                } else {
                    skuStateFlow.tryEmit(SkuState.SKU_STATE_PURCHASED)
                }
                else -> Log.e(ContentValues.TAG, "Purchase in unknown state: " + purchase.purchaseState)
            }
        }
    }

    /**
     * tryEmit on a StateFlow always returns true, so the log runs only for an unknown ID.
     */
    private fun setSkuState(sku: String, skuState: SkuState) {
        val skuStateFlow = skuStateMap[sku]
        skuStateFlow?.tryEmit(skuState)
            ?: Log.e(ContentValues.TAG, "Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.")
    }

    /**
     * Posts the reconnect with the current delay, then doubles it for the next failure. Example:
     * delays run 1, 2, 4 and so on to 512 s; doubling that gives 1024 s, above the cap, so later
     * retries wait 900 s.
     */
    private fun retryBillingServiceConnection() {
        handler.postDelayed({ billingClient.startConnection(this) }, reconnectMilliseconds)
        reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    /**
     * Builds both flows for each known product. It also watches the details flow's subscriber
     * count: when collectors appear and the last response is older than four hours, it updates the
     * timestamp and logs. distinctUntilChanged limits the check to switches between having no
     * collectors and having some.
     */
    private fun initializeFlows() {
        for (sku in knownInappSKUs) {
            val skuStateMutableFlow = MutableStateFlow(SkuState.SKU_STATE_UNPURCHASED)
            val details = MutableStateFlow<ProductDetails?>(null)
            details.subscriptionCount.map { count -> count > 0 }
                .distinctUntilChanged()
                .onEach { isActive ->
                    if (isActive && (SystemClock.elapsedRealtime() - skuDetailsResponseTime) > SKU_DETAILS_REQUERY_TIME) {
                        skuDetailsResponseTime = SystemClock.elapsedRealtime()
                        Log.v(ContentValues.TAG, "Skus not fresh, requerying")
                    }
                }
                .launchIn(defaultScope)
            skuStateMap[sku] = skuStateMutableFlow
            productDetailsMap[sku] = details
        }
    }
}
