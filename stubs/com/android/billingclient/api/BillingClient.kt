// Stand-in for the Play Billing client: a store of the game's four products that answers every purchase unpaid.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

private val CATALOGUE = listOf(
    ProductDetails("remove_ads_01", "Remove ads", "Play without ads.", "$1.99"),
    ProductDetails("1000_coins_01", "1000 coins", "A bag of 1000 coins.", "$0.99"),
    ProductDetails("6000_coins_01", "6000 coins", "A chest of 6000 coins.", "$3.99"),
    ProductDetails("14000_coins_01", "14000 coins", "A vault of 14000 coins.", "$7.99"),
).associateBy { it.productId }

// How long the store's purchase screen stays before it answers.
const val STORE_SCREEN_MILLIS = 1000L

private val OK_RESULT get() = BillingResult(BillingClient.BillingResponseCode.OK)

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    // Purchases a test supplied through purchaseHook, by token.
    private val bought = mutableMapOf<String, Purchase>()

    fun startConnection(stateListener: BillingClientStateListener) {
        Handler(Looper.getMainLooper()).post { stateListener.onBillingSetupFinished(OK_RESULT) }
    }

    // Returns at once, as the store's screen opens; its answer reaches the listener once that screen
    // has been shown for a while, after the app has seen the flow start.
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productId = params.productDetailsParamsList[0].productDetails.productId
        Handler(Looper.getMainLooper()).postDelayed({
            val purchase = purchaseHook?.invoke(productId)?.also { bought[it.purchaseToken] = it }
            if (purchase == null) {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "Not paid"), null)
            } else {
                listener.onPurchasesUpdated(OK_RESULT, mutableListOf(purchase))
            }
        }, STORE_SCREEN_MILLIS)
        return OK_RESULT
    }

    internal fun owned() = CATALOGUE.keys.mapNotNull { id ->
        purchaseHook?.invoke(id)?.let { bought.getOrPut(it.purchaseToken) { it } }
    }.filter { !it.consumed }

    internal fun find(token: String) = bought[token]

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    companion object {
        /** Test hook: the paid purchase the store answers for a product id; null (the default) answers unpaid. */
        @JvmStatic
        var purchaseHook: ((productId: String) -> Purchase?)? = null

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class ProductDetails(val productId: String, val title: String, val description: String, price: String) {
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? = OneTimePurchaseOfferDetails(price)

    class OneTimePurchaseOfferDetails(val formattedPrice: String)
}

class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int = PurchaseState.PURCHASED,
    val quantity: Int = 1,
    isAcknowledged: Boolean = false,
) {
    var isAcknowledged = isAcknowledged
        internal set
    internal var consumed = false

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

// The params builders build themselves.
class QueryProductDetailsParams private constructor() {
    internal var products = listOf<Product>()

    fun setProductList(productList: List<Product>) = apply { products = productList }
    fun build() = this

    class Product private constructor() {
        internal var id = ""

        fun setProductId(productId: String) = apply { id = productId }
        fun setProductType(productType: String) = this
        fun build() = this

        companion object {
            @JvmStatic
            fun newBuilder() = Product()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = QueryProductDetailsParams()
    }
}

class QueryPurchasesParams private constructor() {
    fun setProductType(productType: String) = this
    fun build() = this

    companion object {
        @JvmStatic
        fun newBuilder() = QueryPurchasesParams()
    }
}

class AcknowledgePurchaseParams private constructor() {
    internal var token = ""

    fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
    fun build() = this

    companion object {
        @JvmStatic
        fun newBuilder() = AcknowledgePurchaseParams()
    }
}

class ConsumeParams private constructor() {
    internal var token = ""

    fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
    fun build() = this

    companion object {
        @JvmStatic
        fun newBuilder() = ConsumeParams()
    }
}

class BillingFlowParams private constructor() {
    internal var productDetailsParamsList = listOf<ProductDetailsParams>()

    fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { productDetailsParamsList = list }
    fun build() = this

    class ProductDetailsParams private constructor() {
        internal lateinit var productDetails: ProductDetails

        fun setProductDetails(details: ProductDetails) = apply { productDetails = details }
        fun build() = this

        companion object {
            @JvmStatic
            fun newBuilder() = ProductDetailsParams()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = BillingFlowParams()
    }
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) =
    ProductDetailsResult(OK_RESULT, params.products.mapNotNull { CATALOGUE[it.id] })

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams) = PurchasesResult(OK_RESULT, owned())

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    find(params.token)?.isAcknowledged = true
    return OK_RESULT
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    find(params.token)?.consumed = true
    return ConsumeResult(OK_RESULT, params.token)
}
