// Stand-in for Google Play Billing (the client talks to the Play Store, which is not here): the members that
// PurchaseRepository calls. It serves product details for the requested ids from the catalogue that it holds, and
// answers with no purchases, so the user is unpaid, unless a test's own call adds one.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Builds without a listener and without enablePendingPurchases having been called, and the
         * params given to enablePendingPurchases are ignored. Play Billing's build throws in both
         * cases.
         */
        fun build() = BillingClient(listener)
    }

    var isReady = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        // Ready at once, with OK reported on the calling thread before startConnection returns.
        // Play Billing connects to the Play Store and reports setup later.
        isReady = true
        stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    /**
     * OK for every feature name, whereas Play Billing answers from what the device's Play Store
     * supports.
     */
    fun isFeatureSupported(feature: String) = BillingResult(BillingResponseCode.OK)

    /** No purchase can be made here: the listener hears that billing is unavailable. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "The Play Store is not available")
        // Play Billing shows the purchase screen and reports the outcome to the listener later;
        // this stub calls the listener before returning.
        listener?.onPurchasesUpdated(result, null)
        return result
    }

    companion object {
        private val catalogue = CopyOnWriteArrayList<ProductDetails>()
        private val purchases = CopyOnWriteArrayList<Pair<String, Purchase>>()

        fun newBuilder(context: Context) = Builder()

        @JvmStatic
        fun addInAppProduct(productId: String, title: String, formattedPrice: String, priceAmountMicros: Long, currency: String) {
            catalogue += ProductDetails(productId, ProductType.INAPP, title,
                ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros, currency), null)
        }

        @JvmStatic
        fun addSubscription(productId: String, title: String, basePlanTag: String, formattedPrice: String,
                            priceAmountMicros: Long, currency: String, billingPeriod: String) {
            val phase = ProductDetails.PricingPhase(formattedPrice, priceAmountMicros, currency, billingPeriod, 0)
            val offer = ProductDetails.SubscriptionOfferDetails(listOf(basePlanTag), "$productId:$basePlanTag",
                ProductDetails.PricingPhases(listOf(phase)))
            catalogue += ProductDetails(productId, ProductType.SUBS, title, null, listOf(offer))
        }

        /** A test's own call: the user owns [purchase] of [productType]. */
        @JvmStatic
        fun addPurchase(productType: String, purchase: Purchase) {
            purchases += productType to purchase
        }

        @JvmStatic
        fun reset() {
            catalogue.clear()
            purchases.clear()
        }

        internal fun details(params: QueryProductDetailsParams) = params.productList.mapNotNull { wanted ->
            catalogue.firstOrNull { it.productId == wanted.productId && it.productType == wanted.productType }
        }

        internal fun purchasesOf(type: String) = purchases.filter { it.first == type }.map { it.second }
    }
}

class ProductDetails(
    val productId: String,
    val productType: String,
    val title: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    /**
     * Same as title here. In Play Billing, title carries the app's name in parentheses and name
     * does not.
     */
    val name: String get() = title

    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
    class SubscriptionOfferDetails(val offerTags: List<String>, val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int,
    )
}

/** A purchase as Play reports it: its JSON and the signature of that JSON. */
class Purchase(val originalJson: String, val signature: String) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    private val json = JSONObject(originalJson)
    val products: List<String>
        get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(json.optString("productId").ifEmpty { null })
    val purchaseToken: String get() = json.optString("purchaseToken", json.optString("token"))
    val purchaseState: Int get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED
    var isAcknowledged: Boolean = json.optBoolean("acknowledged", false)
        internal set
}

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)
class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)
class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var type = ""
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = ""
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var products = emptyList<Product>()
        fun setProductList(products: List<Product>) = apply { this.products = products }
        fun build() = QueryProductDetailsParams(products)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(details: ProductDetails) = apply { this.details = details }
            fun setOfferToken(token: String) = apply { this.token = token }
            fun build() = ProductDetailsParams(details, token)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams) =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), BillingClient.purchasesOf(params.productType))

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) =
    ProductDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK), BillingClient.details(params))

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val owned = (BillingClient.purchasesOf(BillingClient.ProductType.SUBS) + BillingClient.purchasesOf(BillingClient.ProductType.INAPP))
        .firstOrNull { it.purchaseToken == params.purchaseToken }
        ?: return BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED)
    // Marks the stored Purchase itself, so later queries return it acknowledged. A Play Billing
    // Purchase is fixed by its JSON, and only a new query shows the change.
    owned.isAcknowledged = true
    return BillingResult(BillingClient.BillingResponseCode.OK)
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val owned = BillingClient.purchasesOf(BillingClient.ProductType.INAPP).firstOrNull { it.purchaseToken == params.purchaseToken }
        ?: return ConsumeResult(BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED), null)
    // The purchase stays in the list, so later queries still return it; in Play Billing, consuming
    // ends ownership.
    return ConsumeResult(BillingResult(BillingClient.BillingResponseCode.OK), owned.purchaseToken)
}
