/*
 * Tracks the user's Google Play purchase state and turns it into one published outcome. Purchases
 * are queried on a BillingClient, checked with VerifySignature and against remote-config allow
 * lists, and the result becomes a purchased, pending or error outcome. When nothing verified is
 * owned, the configured products are loaded instead. Refreshes run on the long-lived billingClient
 * opened in init: refreshPurchasesAsync calls queryPurchasesOnConnection, then restorePurchases,
 * then consumeFirst or loadProducts and buildProducts, and publish stores the outcome.
 * launchPurchaseFlow passes several gate checks, opens its own short-lived connection, runs
 * launchSubscriptionFlow or a plain query, and ends that connection in a finally block.
 * subscriptionsState, productsState, purchasesState, activeSku and lastRefreshTime are shared by
 * these paths.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import java.nio.ByteBuffer
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray

/**
 * Google Play Billing repository.
 *
 */
class PurchaseRepository(
    context: Context,
    private val settings: ConfigHolder,
    private val store: StoreDependencies,
) {
    /**
     * The application context is kept rather than the passed one, so a long-lived repository never
     * pins an Activity. It serves the client builder, the Play services check and the package-info
     * lookup.
     */
    private val c = context.applicationContext

    /**
     * Starts from the outcome state saved by publish, so collectors see the last known state
     * before the first query finishes.
     */
    private val subscriptionsState = MutableStateFlow(store.preferenceStore.loadBillingState())
    val subscriptions = subscriptionsState.asStateFlow()

    /**
     * Receives the subscription Products built by loadProducts for ProductType.SUBS. One-time
     * products go to purchasesState instead.
     */
    private val productsState = MutableStateFlow<List<Product>>(emptyList())
    val products: StateFlow<List<Product>> = productsState.asStateFlow()

    /**
     * Epoch milliseconds when the last refresh coroutine started. The initial 0 makes the first
     * refreshIfStale call always launch a refresh.
     */
    private var lastRefreshTime = 0L
    /**
     * Written in restorePurchases with the first product id of each verified, allowed PURCHASED
     * subscription, so the last match in set iteration order wins. It is not cleared when no
     * subscription matches.
     */
    private var activeSku: String? = null

    /**
     * Receives the one-time Products built by loadProducts for any product type other than SUBS.
     */
    private val purchasesState = MutableStateFlow<List<Product>>(emptyList())
    val purchases: StateFlow<List<Product>> = purchasesState.asStateFlow()
    /**
     * Assigned only when the init connection reports OK, and stays null otherwise. While it is
     * null, refreshPurchasesAsync only updates the timestamp. Connections opened by
     * launchPurchaseFlow are separate and are never stored here.
     */
    var billingClient: BillingClient? = null

    init {
        // Connects off the main thread. The refresh is started even when setup failed; in that
        // case billingClient is still null and no query runs.
        GlobalScope.launch(Dispatchers.Default) {
            val connection = connect(ConsentCompletion(null))
            if (connection.setupResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                billingClient = connection.client
            }
            refreshPurchasesAsync()
        }
    }
    /**
     * Launches a refresh only when more than 25 hours (90,000,000 ms) have passed since the last
     * start. For example, a call 24 hours after a refresh does nothing, while one at 25 hours plus
     * 1 ms refreshes.
     */
    fun refreshIfStale() {
        if (System.currentTimeMillis() - lastRefreshTime > 25L * 3600 * 1000) {
            refreshPurchasesAsync()
        }
    }

    /**
     * Checks user subscription on the already established connection.
     *
     * Expects [client] to be fully started.
     *
     * Queries subscription purchases, then in-app purchases, and passes both to [restorePurchases].
     *
     * Validates received purchases signatures.
     */
    suspend fun queryPurchasesOnConnection(client: BillingClient): BillingOutcome {
        // The subscriptions feature check gates the whole query. SERVICE_DISCONNECTED becomes a
        // BillingError. Any other non-OK code is logged and falls through to
        // SubscriptionCheckFailed, so no purchases are read.
        val response = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        when {
            response.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                return BillingOutcome(BillingError(response.responseCode, response.debugMessage))
            }
            response.responseCode != BillingClient.BillingResponseCode.OK -> {
                CrashReporter.recordException(IllegalStateException("checkSubscriptionOnEstablishedConnection() error: ${response.responseCode}: ${response.debugMessage}"))
            }
            else -> {
                // Check subscriptions
                val subsParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                // Subscriptions are queried first. A non-OK result returns before in-app purchases
                // are queried.
                val subsResult = client.queryPurchasesAsync(subsParams)
                val subsBillingResult = subsResult.billingResult
                if (subsBillingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    return BillingOutcome(BillingError(subsBillingResult.responseCode, subsBillingResult.debugMessage))
                }
                // Check in-app products
                val inAppParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                val inAppResult = client.queryPurchasesAsync(inAppParams)
                val inAppBillingResult = inAppResult.billingResult
                if (inAppBillingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    return BillingOutcome(BillingError(inAppBillingResult.responseCode, inAppBillingResult.debugMessage))
                }
                // Both lists become sets, so restorePurchases gets no ordering from Play.
                val subPurchases = subsResult.purchasesList.toSet()
                val productPurchases = inAppResult.purchasesList.toSet()

                return restorePurchases(client, subPurchases, productPurchases)
            }
        }
        // Reached only when the feature check returned a non-OK code other than
        // SERVICE_DISCONNECTED.
        return BillingOutcome(SubscriptionCheckFailed)
    }

    /**
     * Launches a purchases refresh on the main dispatcher.
     */
    fun refreshPurchasesAsync(): Job {
        // Main.immediate keeps lastRefreshTime and the publish call on the main thread. The result
        // of queryPurchasesOnConnection is published directly, including error outcomes.
        return GlobalScope.launch(Dispatchers.Main.immediate) {
            lastRefreshTime = System.currentTimeMillis()
            billingClient?.let { publish(queryPurchasesOnConnection(it)) }
        }
    }



    /**
     * Opens a [BillingClient] connection, launches the purchase flow for [v] or, without a product,
     * only checks existing purchases, and closes the connection.
     *
     */
    suspend fun launchPurchaseFlow(
        ti: ConsentCompletion,
        activity: Activity?,
        v: ProductDetails?,
        w: String?
    ): BillingOutcome {
        // region billing stop conditions
        val dockLeft = settings.config as RemoteConfigManager
        // The gates run in order: the remote flag, the minimum version, Play services, then the
        // app signature. Each returns its own outcome before any connection is opened, so there is
        // nothing to close on these paths.
        if (!dockLeft.getBoolean("billing_enabled")) {
            return BillingOutcome(BillingDisabled)
        }
        dockLeft.ensureInitialized()
        // A missing or non-numeric preference gives 0 and passes. For example, "3100" is greater
        // than 3082 and returns UpdateRequired, while "3082" passes.
        val minVersionCode = dockLeft.storage.prefs
            .getString(KeyUtils.toPrefKey("billing_min_version_code"), null)?.toLongOrNull() ?: 0L
        when {
            minVersionCode > 3082 -> {
                return BillingOutcome(UpdateRequired)
            }
            // Any result other than SUCCESS, such as an outdated or missing Play services install,
            // ends here with PlayServicesUnavailable.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                c,
                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) != ConnectionResult.SUCCESS -> {
                return BillingOutcome(PlayServicesUnavailable)
            }
            else -> {
            }
        }
        // GET_SIGNATURES is deprecated, hence the suppression. The signing certificates array is
        // reduced to its contentHashCode, written as upper-case hex; for example, a hash of 255
        // gives "FF".
        @Suppress("DEPRECATION")
        val annotatedString2 = c.packageManager.getPackageInfo(
            c.packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
        val signature = Integer.toHexString(annotatedString2.contentHashCode()).uppercase(Locale.ROOT)
        // Builds the expected text from the constant: each long is xored with a running value, and
        // the running value then becomes that long multiplied by a fixed factor. The longs are
        // written big-endian into bytes, read as UTF-8, and trailing NUL characters are trimmed.
        // One long yields at most eight characters.
        val i = longArrayOf(6152989686418609100)
        var iv = 1594827036149208573
        i.forEachIndexed { index, l ->
            i[index] = l xor iv
            iv = -7819364205581472365 * l
        }
        val bb: ByteBuffer = ByteBuffer.allocate(i.size * java.lang.Long.BYTES)
        bb.asLongBuffer().put(i)
        // The comparison is exact and case-sensitive, which is why the computed hex was
        // upper-cased with Locale.ROOT.
        if (signature != bb.array().toString(Charsets.UTF_8).trimEnd('\u0000')) {
            return BillingOutcome(SignatureMismatch)
        }
        // endregion

        val s4 = connect(ti)

        // The client is taken before the try, so the finally block ends this connection on every
        // return and on every exception below.
        val x = s4.client
        try {
            // A null setup result gives NoSetupResult. A non-OK setup result is returned as a
            // BillingError with its own code and debug message.
            if (s4.setupResult == null) {
                return BillingOutcome(NoSetupResult)
            } else if (s4.setupResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // A null product means the caller only wants the current purchase state, read on
                // this fresh connection.
                if (v == null) {
                    return queryPurchasesOnConnection(x)
                }
                // requireNotNull throws when a product is given without an Activity. The
                // connection is still ended by the finally block.
                return launchSubscriptionFlow(x, ti, requireNotNull(activity), v, w)
            } else {
                val br4 = s4.setupResult
                return BillingOutcome(BillingError(br4.responseCode, br4.debugMessage))
            }
        } finally {
            x.endConnection()
        }
    }

    /** Opens a [BillingClient] connection whose purchase updates go to [ti]. */
    private suspend fun connect(ti: PurchasesUpdatedListener): ConnectionOutcome {
        // The coroutine stays suspended until BillingConnectionListener resumes the continuation.
        // That listener is given both the continuation and the client, and the client comes back
        // in ConnectionOutcome.client.
        return suspendCoroutine { continuation ->
            val builder = BillingClient.newBuilder(c)
            val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            pendingPurchasesParams.enableOneTimeProducts()
            // Pending purchases for one-time products are enabled, which is why PENDING states can
            // appear in the purchase lists.
            builder.enablePendingPurchases(pendingPurchasesParams.build())
            builder.setListener(ti)
            val client = builder.build()
            // The listener receives both the continuation and the client, and the result carries the
            // client back as ConnectionOutcome.client.
            client.startConnection(BillingConnectionListener(continuation, client))
        }
    }

    /**
     * @param client established [BillingClient] connection, [BillingClient.isReady] is true.
     * @param listener receives the purchase flow result.
     * @param activity user interaction activity
     * @param productDetails product details for the launched purchase flow on the established [BillingClient] connection.
     * @param offerToken optional an offer token for subscription products.
     */
    suspend fun launchSubscriptionFlow(
        client: BillingClient, listener: ConsentCompletion,
        activity: Activity, productDetails: ProductDetails,
        offerToken: String?
    ): BillingOutcome {
        // The continuation is handed to the listener before launchBillingFlow is called, so a
        // callback arriving at any time after launch finds it. The BillingResult this coroutine
        // receives is whatever ConsentCompletion resumes it with.
        val response = suspendCoroutine<BillingResult> { continuation ->
            listener.setContinuation(continuation)
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            productDetailsParams.setProductDetails(productDetails)
            // A null or empty token is not set, so the product details are used without a specific
            // offer.
            if (offerToken?.isNotEmpty() == true) {
                productDetailsParams.setOfferToken(offerToken)
            }

            val flowParams = BillingFlowParams.newBuilder()
            flowParams.setProductDetailsParamsList(listOf(productDetailsParams.build()))
            // The BillingResult returned by launchBillingFlow is not inspected. The outcome comes
            // solely from the value the listener resumes with.
            client.launchBillingFlow(activity, flowParams.build())
        }
        // OK and ITEM_ALREADY_OWNED both lead to a fresh query, so the outcome reflects what Play
        // reports rather than the flow's own result. Any other code, such as USER_CANCELED, is
        // returned as a BillingError.
        when (response.responseCode) {
            // Proceed to check result on purchase ready
            BillingClient.BillingResponseCode.OK,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> return queryPurchasesOnConnection(client)
            else -> return BillingOutcome(BillingError(response.responseCode, response.debugMessage))
        }
    }

    /**
     * Determines the user state from verified purchases.
     *
     * Acknowledges the first verified subscription purchase when no subscription is acknowledged yet.
     * Without a verified purchase, loads the configured products.
     *
     * @param l established [BillingClient] connection, [BillingClient.isReady] is true.
     * @param set subscription purchases.
     * @param set1 in-app product purchases.
     */
    suspend fun restorePurchases(
        l: BillingClient,
        set: Set<Purchase>,
        set1: Set<Purchase>
    ): BillingOutcome {
        val b = settings.config as RemoteConfigManager

        // Collects only the subscriptions that are PURCHASED, pass VerifySignature and are on the
        // allow list. consumeFirst later picks from these.
        val subscriptionPurchases = HashSet<Purchase>(set.size)
        // Set when any subscription in the set is acknowledged, whatever its state or verification
        // result. It only decides whether an acknowledgement is still needed.
        var purchasedSubscriptions = false
        // Set by any verified, allowed PURCHASED purchase. This outcome takes precedence over the
        // pending and product-loading outcomes.
        var purchasedSubscriptionActive = false
        // Set by a verified, allowed PENDING purchase. It yields PurchasePending unless an active
        // purchase was also found.
        var purchasedProduct = false

        // allowed_subscriptions must be a JSON array of objects that each have a "sku" string. A
        // missing key or malformed JSON throws JSONException out of this method. For example,
        // [{"sku":"a"},{"sku":"b"}] gives {"a","b"}.
        val strB = JSONArray(b.getString("allowed_subscriptions"))
        val allowedSubscriptions = HashSet<String>(strB.length())
        for (i in 0 until strB.length()) {
            allowedSubscriptions.add(strB.getJSONObject(i).getString("sku"))
        }

        set.forEach { s1 ->
            if (s1.isAcknowledged) {
                purchasedSubscriptions = true
            }
            if (s1.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // The verification text is built from this table with the same xor-and-multiply
                // chain and big-endian byte conversion used for the signature gate. It is then
                // passed as the first argument to VerifySignature.verify.
                val ls = longArrayOf(
                    -9007698028274287719L, -7852557939301158080L, 2598682453193445766L, 41656285308518011L,
                    -4308583002382337242L, -4668174701604824401L, 3071413048375074243L, 5755655488914302299L,
                    5135727311722044395L, -5964733970981743453L, 1093212934213384048L, -4284641880894277422L,
                    7850882162594057770L, -4350820404310134415L, -7392011092239883962L, -6866468291502426346L,
                    -760528277815894331L, 6714422268850959403L, -8381230084821902970L, 8634633598168117251L,
                    -8447376547534060354L, -6206559954283802064L, 9079756689120287112L, -5648342201107740343L,
                    -5843561187816191976L, -6764485967031271249L, -7904038723123235621L, 1840525004089541988L,
                    -3352895199897713594L, -7439400772098679490L, -4138481329659062833L, 1189021045539473144L,
                    -7584141399973462933L, 8200939176263936300L, -7453028725617610728L, 3896955779650000575L,
                    6033934371059373762L, -9103631815641991605L, 1745733251377414080L, -1863952044736424910L,
                    -5107226596291986087L, -8315261241572081659L, 8807526390757056628L, -3663911393604383162L,
                    699727027868069900L, -4406214452397864930L, -2987371937984520224L, -4556798421669017494L,
                    126417587332052116L
                )
                var l1 = -3479185621047362857L
                ls.forEachIndexed { index, l2 ->
                    ls[index] = l2 xor l1
                    l1 = l2 * 5872439016845297311L
                }
                val buffer = ByteBuffer.allocate(ls.size * java.lang.Long.BYTES)
                buffer.asLongBuffer().put(ls)
                val s2 = buffer.array().toString(Charsets.UTF_8).trimEnd('\u0000')
                // A purchase counts only when its originalJson and signature pass verification and
                // its first product id is in allowedSubscriptions. Purchases with several products
                // are judged by the first one alone.
                if (VerifySignature.verify(s2, s1.originalJson, s1.signature)
                    && allowedSubscriptions.contains(s1.products.first())) {
                    purchasedSubscriptionActive = true
                    activeSku = s1.products.first()
                    subscriptionPurchases.add(s1)
                }
            } else if (s1.purchaseState == Purchase.PurchaseState.PENDING) {
                // Pending subscriptions are verified the same way, but they only set
                // purchasedProduct.
                val ls = longArrayOf(
                    -9007698028274287719L, -7852557939301158080L, 2598682453193445766L, 41656285308518011L,
                    -4308583002382337242L, -4668174701604824401L, 3071413048375074243L, 5755655488914302299L,
                    5135727311722044395L, -5964733970981743453L, 1093212934213384048L, -4284641880894277422L,
                    7850882162594057770L, -4350820404310134415L, -7392011092239883962L, -6866468291502426346L,
                    -760528277815894331L, 6714422268850959403L, -8381230084821902970L, 8634633598168117251L,
                    -8447376547534060354L, -6206559954283802064L, 9079756689120287112L, -5648342201107740343L,
                    -5843561187816191976L, -6764485967031271249L, -7904038723123235621L, 1840525004089541988L,
                    -3352895199897713594L, -7439400772098679490L, -4138481329659062833L, 1189021045539473144L,
                    -7584141399973462933L, 8200939176263936300L, -7453028725617610728L, 3896955779650000575L,
                    6033934371059373762L, -9103631815641991605L, 1745733251377414080L, -1863952044736424910L,
                    -5107226596291986087L, -8315261241572081659L, 8807526390757056628L, -3663911393604383162L,
                    699727027868069900L, -4406214452397864930L, -2987371937984520224L, -4556798421669017494L,
                    126417587332052116L
                )
                var l1 = -3479185621047362857L
                ls.forEachIndexed { index, l2 ->
                    ls[index] = l2 xor l1
                    l1 = l2 * 5872439016845297311L
                }
                val buffer = ByteBuffer.allocate(ls.size * java.lang.Long.BYTES)
                buffer.asLongBuffer().put(ls)
                val s2 = buffer.array().toString(Charsets.UTF_8).trimEnd('\u0000')
                if (VerifySignature.verify(s2, s1.originalJson, s1.signature)
                    && allowedSubscriptions.contains(s1.products.first())) {
                    purchasedProduct = true
                }
            }
        }
        val allowedProducts: Set<String> = emptySet()
        // In-app purchases go through the same PURCHASED and PENDING split and the same
        // verification, with allowedProducts in place of allowedSubscriptions.
        set1.forEach { y1 ->
            if (y1.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val ls = longArrayOf(
                    -9007698028274287719L, -7852557939301158080L, 2598682453193445766L, 41656285308518011L,
                    -4308583002382337242L, -4668174701604824401L, 3071413048375074243L, 5755655488914302299L,
                    5135727311722044395L, -5964733970981743453L, 1093212934213384048L, -4284641880894277422L,
                    7850882162594057770L, -4350820404310134415L, -7392011092239883962L, -6866468291502426346L,
                    -760528277815894331L, 6714422268850959403L, -8381230084821902970L, 8634633598168117251L,
                    -8447376547534060354L, -6206559954283802064L, 9079756689120287112L, -5648342201107740343L,
                    -5843561187816191976L, -6764485967031271249L, -7904038723123235621L, 1840525004089541988L,
                    -3352895199897713594L, -7439400772098679490L, -4138481329659062833L, 1189021045539473144L,
                    -7584141399973462933L, 8200939176263936300L, -7453028725617610728L, 3896955779650000575L,
                    6033934371059373762L, -9103631815641991605L, 1745733251377414080L, -1863952044736424910L,
                    -5107226596291986087L, -8315261241572081659L, 8807526390757056628L, -3663911393604383162L,
                    699727027868069900L, -4406214452397864930L, -2987371937984520224L, -4556798421669017494L,
                    126417587332052116L
                )
                var l1 = -3479185621047362857L
                ls.forEachIndexed { index, l2 ->
                    ls[index] = l2 xor l1
                    l1 = l2 * 5872439016845297311L
                }
                val buffer = ByteBuffer.allocate(ls.size * java.lang.Long.BYTES)
                buffer.asLongBuffer().put(ls)
                val s2 = buffer.array().toString(Charsets.UTF_8).trimEnd('\u0000')
                if (VerifySignature.verify(s2, y1.originalJson, y1.signature) && allowedProducts.contains(y1.products.first())) {
                    purchasedSubscriptionActive = true
                    if (!y1.isAcknowledged) {
                        val productIndex =
                            purchases.value.firstOrNull { it.productId == y1.products.first() }
                        val consumableType: ConsumableType? = null
                        if (consumableType == ConsumableType) {
                            val responseInAppThankYou =
                                ConsumeParams.newBuilder()
                            responseInAppThankYou.setPurchaseToken(y1.purchaseToken)
                            // A failed consume is logged and returned as a BillingError, which
                            // ends the whole restore before the remaining purchases are examined.
                            val pXLOp = l.consumePurchase(
                                responseInAppThankYou.build()
                            )
                            val consumeResult = pXLOp.billingResult
                            if (consumeResult.responseCode != BillingClient.BillingResponseCode.OK) {
                                CrashReporter.recordException(IllegalStateException("consumePurchase response: ${consumeResult.responseCode}: ${consumeResult.debugMessage}"))
                                return BillingOutcome(
                                    BillingError(
                                        consumeResult.responseCode,
                                        consumeResult.debugMessage
                                    )
                                )
                            }
                        }
                    }
                }
            } else if (y1.purchaseState == Purchase.PurchaseState.PENDING) {
                val ls = longArrayOf(
                    -9007698028274287719L, -7852557939301158080L, 2598682453193445766L, 41656285308518011L,
                    -4308583002382337242L, -4668174701604824401L, 3071413048375074243L, 5755655488914302299L,
                    5135727311722044395L, -5964733970981743453L, 1093212934213384048L, -4284641880894277422L,
                    7850882162594057770L, -4350820404310134415L, -7392011092239883962L, -6866468291502426346L,
                    -760528277815894331L, 6714422268850959403L, -8381230084821902970L, 8634633598168117251L,
                    -8447376547534060354L, -6206559954283802064L, 9079756689120287112L, -5648342201107740343L,
                    -5843561187816191976L, -6764485967031271249L, -7904038723123235621L, 1840525004089541988L,
                    -3352895199897713594L, -7439400772098679490L, -4138481329659062833L, 1189021045539473144L,
                    -7584141399973462933L, 8200939176263936300L, -7453028725617610728L, 3896955779650000575L,
                    6033934371059373762L, -9103631815641991605L, 1745733251377414080L, -1863952044736424910L,
                    -5107226596291986087L, -8315261241572081659L, 8807526390757056628L, -3663911393604383162L,
                    699727027868069900L, -4406214452397864930L, -2987371937984520224L, -4556798421669017494L,
                    126417587332052116L
                )
                var l1 = -3479185621047362857L
                ls.forEachIndexed { index, l2 ->
                    ls[index] = l2 xor l1
                    l1 = l2 * 5872439016845297311L
                }
                val buffer = ByteBuffer.allocate(ls.size * java.lang.Long.BYTES)
                buffer.asLongBuffer().put(ls)
                val s2 = buffer.array().toString(Charsets.UTF_8).trimEnd('\u0000')
                if (VerifySignature.verify(s2, y1.originalJson, y1.signature) && allowedProducts.contains(y1.products.first())) {
                    purchasedProduct = true
                }
            }
        }
        // Precedence works like this. With a verified active purchase and an acknowledged
        // subscription, the result is Purchased with no Play call. With a verified active
        // subscription and no acknowledged subscription, consumeFirst acknowledges one. With only
        // a verified pending purchase, the result is PurchasePending.
        if (purchasedSubscriptionActive) {
            if (!purchasedSubscriptions && !subscriptionPurchases.isEmpty()) {
                // subscriptionPurchases is a HashSet, so "first" is whichever element iteration
                // yields first. Only one purchase is acknowledged per restore.
                val firstSubscription = subscriptionPurchases.toList().first()
                return consumeFirst(l, firstSubscription)
            }
            return BillingOutcome(Purchased)
        } else if (purchasedProduct) {
            return BillingOutcome(PurchasePending)
        }

        // Reached only when nothing verified is owned or pending. Each entry needs productId,
        // highlight and productType; SUBS entries also need basePlanTag. offerTag is optional, and
        // optString returns an empty string when it is absent. Entries with any other productType
        // are skipped without error.
        val jsonArray = JSONArray(b.getString("billing_purchase_products"))
        val specs = ArrayList<ProductSpec>(jsonArray.length())
        for (i in 0 until jsonArray.length()) {
            val productJson = jsonArray.getJSONObject(i)
            val productId = productJson.getString("productId")
            val highlightString = productJson.getString("highlight")
            // highlight accepts "true" in any letter case, or "1". For example, "TRUE" and "1"
            // give true, while "yes" gives false.
            val highlight =
                java.lang.Boolean.parseBoolean(highlightString) || highlightString == "1"
            when (productJson.getString("productType")) {
                BillingClient.ProductType.INAPP -> {
                    specs.add(
                        InAppSpec(
                            Objects.requireNonNull(productId),
                            highlight
                        )
                    )
                }
                BillingClient.ProductType.SUBS -> {
                    val basePlanTag =
                        productJson.getString("basePlanTag")
                    val offerTag = productJson.optString("offerTag")
                    specs.add(
                        SubscriptionSpec(
                            Objects.requireNonNull(productId),
                            Objects.requireNonNull(basePlanTag),
                            offerTag,
                            highlight
                        )
                    )
                }
            }
        }
        val productSpecs = specs.toSet()
        val subscriptionSpecs = productSpecs.filterIsInstance<SubscriptionSpec>()
        if (subscriptionSpecs.isNotEmpty()) {
            // Queries run on the IO dispatcher, subscriptions first. If the subscription query
            // fails, the method returns before the in-app query, so purchasesState keeps its
            // previous list.
            val subsResult = withContext(Dispatchers.IO) {
                loadProducts(subscriptionSpecs, l, BillingClient.ProductType.SUBS)
            }
            if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return BillingOutcome(BillingError(subsResult.responseCode, subsResult.debugMessage))
            }
        }
        val inAppSpecs = productSpecs.filterIsInstance<InAppSpec>()
        if (inAppSpecs.isNotEmpty()) {
            val inAppResult = withContext(Dispatchers.IO) {
                loadProducts(inAppSpecs, l, BillingClient.ProductType.INAPP)
            }
            if (inAppResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return BillingOutcome(BillingError(inAppResult.responseCode, inAppResult.debugMessage))
            }
        }
        // ProductsAvailable is returned only when every query that ran reported OK. With no
        // configured specs at all, no query runs and it is still returned.
        return BillingOutcome(ProductsAvailable)
    }

    /** Makes an outcome the [subscriptions] state and keeps it for the next start. */
    fun publish(outcome: BillingOutcome): BillingOutcome {
        // The in-memory state is set before it is persisted. The same outcome is returned so the
        // call can wrap an expression, as refreshPurchasesAsync does.
        subscriptionsState.value = outcome.state
        store.preferenceStore.saveBillingState(outcome.state)
        return outcome
    }

    /**
     * @return `true` if the [subscriptions] state is [ProductsAvailable]
     */
    val isBillingReady: Boolean get() {
        // The getter may launch a background refresh as a side effect, but it returns the current
        // value, not the refreshed one.
        refreshIfStale()
        return subscriptions.value == ProductsAvailable
    }

    /**
     * Acknowledge the purchase.
     *
     * @param client established [BillingClient] connection, [BillingClient.isReady] is true.
     */
    private suspend fun consumeFirst(
        client: BillingClient,
        purchase: Purchase
    ): BillingOutcome {
        // The purchase is acknowledged rather than consumed, so it stays owned. A non-OK response
        // becomes a BillingError with the response's code and message.
        val params = AcknowledgePurchaseParams.newBuilder()
        params.setPurchaseToken(purchase.purchaseToken)
        val result = client.acknowledgePurchase(params.build())
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Purchase acknowledged
                return BillingOutcome(Purchased)
            }
            else -> return BillingOutcome(BillingError(result.responseCode, result.debugMessage))
        }
    }

    /**
     * Queries product details for [specs] and publishes the built [Product]s.
     */
    private suspend fun loadProducts(
        specs: List<ProductSpec>,
        client: BillingClient,
        productType: String
    ): BillingResult {
        // Every spec of one product type goes into a single query. The caller has already split
        // the specs by type, so the type is set the same way for all of them.
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(specs.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.productId)
                    .setProductType(productType)
                    .build()
            })
            .build()
        val result = client.queryProductDetails(params)
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A null details list is treated as empty, which publishes an empty list. The specs
            // are copied into an ArrayList because buildProducts takes that type.
            val loaded = buildProducts(result.productDetailsList.orEmpty(), ArrayList(specs))
            // SUBS results replace products, and any other type replaces purchases. On a non-OK
            // result nothing is published and the previous list stays.
            if (productType == BillingClient.ProductType.SUBS) {
                productsState.value = loaded
            } else {
                purchasesState.value = loaded
            }
        }
        return result.billingResult
    }

    companion object {
        @JvmField
        val HOLDER = SingletonHolder(
            ComponentFactoryFunction(1, PurchaseRepository, PurchaseRepository.Companion::class.java, "create", "create(Landroid/content/Context;)Lunnamed/PurchaseRepository;", 0, 0)
        )

        /**
         * Build `List<Product>` from available data in structures.
         *
         * @param products retrieved [ProductDetails] from Google Play billing.
         * @param productIds product Ids specs to restore purchases.
         */
        fun buildProducts(
            products: List<ProductDetails>,
            productIds: ArrayList<ProductSpec>
        ): ArrayList<Product> {
            // Details are indexed by productId, so if Play returns duplicate ids, the later entry
            // wins.
            val productDetailsMap = LinkedHashMap<String, ProductDetails>()
            for (details in products) {
                productDetailsMap[details.productId] = details
            }

            val prodSpecList = ArrayList<Product>()
            // The output follows the order of the specs, not of Play's list. Specs without
            // matching details, or without a usable offer, are dropped.
            for (spec in productIds) {
                val productId = spec.productId
                val matched = productDetailsMap[productId]
                val product = matched?.let { productDetails ->
                    when (spec) {
                        is SubscriptionSpec -> {
                            // The !! throws when a subscription product has no offer details.
                            val subscriptionOffers = productDetails.subscriptionOfferDetails!!
                            // The first pass looks for an offer whose tags contain basePlanTag and
                            // also offerTag, unless offerTag is empty. The fallback looks for an
                            // offer tagged with basePlanTag alone. For example, with offers tagged
                            // ["m","intro"] and ["m"]: an empty offerTag picks index 0, while
                            // offerTag "x" falls back to index 1.
                            var offerIndex = subscriptionOffers.indexOfFirst {
                                it.offerTags.contains(spec.basePlanTag) &&
                                    (spec.offerTag.isNullOrEmpty() || it.offerTags.contains(spec.offerTag))
                            }
                            if (offerIndex == -1) {
                                offerIndex = subscriptionOffers.indexOfFirst {
                                    it.offerTags.size == 1 && it.offerTags.contains(spec.basePlanTag)
                                }
                            }
                            if (offerIndex > -1) {
                                val offer = productDetails.subscriptionOfferDetails!![offerIndex]
                                val offerPhases = offer.pricingPhases.pricingPhaseList
                                // We are interested in base price:
                                val basePrice = offerPhases.first { it.billingCycleCount == 0 }
                                return@let Product(
                                    Objects.requireNonNull(productDetails.productId),
                                    Objects.requireNonNull(basePrice.formattedPrice),
                                    basePrice.priceAmountMicros,
                                    basePrice.billingPeriod,
                                    Objects.requireNonNull(basePrice.priceCurrencyCode),
                                    productDetails,
                                    offer.offerToken,
                                    spec.highlight,
                                    ProductType.SUBSCRIPTION
                                )
                            }
                            // When neither pass finds an offer, the spec yields no Product.
                            null
                        }
                        is InAppSpec -> {
                            // The !! throws when a one-time product has no one-time offer details.
                            // For these products the billing period and offer token are null.
                            val oneTimePurchaseOffer = productDetails.oneTimePurchaseOfferDetails!!
                            Product(
                                Objects.requireNonNull(productDetails.productId),
                                Objects.requireNonNull(oneTimePurchaseOffer.formattedPrice),
                                oneTimePurchaseOffer.priceAmountMicros,
                                null,
                                Objects.requireNonNull(oneTimePurchaseOffer.priceCurrencyCode),
                                productDetails,
                                null,
                                spec.highlight,
                                ProductType.IN_APP_PRODUCT
                            )
                        }
                        else -> null
                    }
                }
                product?.let { prodSpecList.add(it) }
            }
            return prodSpecList
        }

        /**
         * Google PC's `BillingClient.BillingResponseCode` codes to name.
         *
         * @param responseCode google PC's responseCode.
         */
        fun responseCodeName(responseCode: Int): String {
            // Codes not listed fall back to their decimal text, so 99 becomes "99".
            return when (responseCode) {
                BillingClient.BillingResponseCode.OK -> "OK"

                BillingClient.BillingResponseCode.ERROR -> "ERROR"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"

                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"

                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"

                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"

                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                else -> responseCode.toString()
            }
        }
    }
}
