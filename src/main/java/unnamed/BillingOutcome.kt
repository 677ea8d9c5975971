/*
 * Models billing states, products and product specs. It bridges Play Billing and consent callbacks
 * into waiting coroutines. Status objects are saved by simple class name, and byName maps a saved
 * name back to the same object. VerifySignature checks signed data against a Base64 RSA public
 * key. The connection and consent adapters each resume a waiting continuation at most once, so a
 * second callback does nothing.
 */
package unnamed

import android.util.Base64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** The billing state: what the last purchase check or purchase flow ended in. */
sealed interface Status {
    companion object {
        /** No billing state is known yet. */
        @JvmField
        val DEFAULT: Status = Unknown

        /**
         * Only the nine listed objects are searched. Unknown, BillingError, null and any unmatched
         * name all give DEFAULT, and a saved BillingError reads back as Unknown. For example,
         * "Purchased" returns the Purchased object.
         */
        fun byName(name: String?): Status = listOf(
            BillingDisabled, UpdateRequired, PlayServicesUnavailable, SignatureMismatch, NoSetupResult,
            SubscriptionCheckFailed, Purchased, PurchasePending, ProductsAvailable
        ).firstOrNull { it.javaClass.simpleName == name } ?: DEFAULT
    }
}

object Unknown : Status
object BillingDisabled : Status
object UpdateRequired : Status
object PlayServicesUnavailable : Status
object SignatureMismatch : Status
object NoSetupResult : Status
object SubscriptionCheckFailed : Status
object Purchased : Status
object PurchasePending : Status
object ProductsAvailable : Status
/**
 * The only state that carries data; it has no single instance, so byName never returns it.
 */
data class BillingError(val code: Int, val message: String) : Status

class BillingOutcome(@JvmField val state: Status)

/**
 * setupResult is null when the service disconnected before setup finished.
 */
class ConnectionOutcome(val client: BillingClient, val setupResult: BillingResult?)

enum class ProductType { SUBSCRIPTION, IN_APP_PRODUCT }

object ConsumableType

/** A product that can be bought, with its Play details. */
class Product(
    @JvmField val productId: String,
    @JvmField val formattedPrice: String,
    @JvmField val priceAmountMicros: Long,
    @JvmField val subscriptionPeriod: String?,
    @JvmField val priceCurrencyCode: String,
    @JvmField val details: ProductDetails,
    @JvmField val offerToken: String?,
    @JvmField val isDefault: Boolean,
    @JvmField val productType: ProductType,
) {
    /**
     * Read once from the Play details at construction.
     */
    @JvmField
    val title: String = details.title
}

/** An entry of the remote-config list billing_purchase_products. */
sealed class ProductSpec(val productId: String, val highlight: Boolean)

class InAppSpec(productId: String, highlight: Boolean) : ProductSpec(productId, highlight)

class SubscriptionSpec(productId: String, val basePlanTag: String, val offerTag: String?, highlight: Boolean) :
    ProductSpec(productId, highlight)

class ConfigHolder(@JvmField val config: RemoteConfigManager, kind: Byte)

class StoreDependencies(@JvmField val preferenceStore: ConfigStorage)

object VerifySignature {
    /** Whether [signature] (Base64) is the SHA1withRSA signature of [data] under [publicKey] (Base64 X.509). */
    fun verify(publicKey: String, data: String, signature: String): Boolean = try {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        // The signature algorithm is SHA-1 with RSA; the key decodes from Base64 X.509.
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            // toByteArray uses UTF-8, so the signature must cover the UTF-8 bytes of data.
            update(data.toByteArray())
            verify(Base64.decode(signature, Base64.DEFAULT))
        }
    } catch (e: Exception) {
        // Malformed Base64, a bad key or any other exception gives false instead of throwing.
        false
    }
}

/** Resumes a connection request once, with the setup result, or with none when the service disconnects first. */
class BillingConnectionListener(private val continuation: Continuation<ConnectionOutcome>, private val client: BillingClient) :
    BillingClientStateListener {
    /**
     * The flag lets only the first of the two callbacks resume, since a continuation must not be
     * resumed twice.
     */
    private val done = AtomicBoolean()

    override fun onBillingSetupFinished(result: BillingResult) {
        if (done.compareAndSet(false, true)) continuation.resume(ConnectionOutcome(client, result))
    }

    override fun onBillingServiceDisconnected() {
        // A disconnect before setup resumes with a null result; any callback after the first is
        // ignored.
        if (done.compareAndSet(false, true)) continuation.resume(ConnectionOutcome(client, null))
    }
}

/** Resumes the waiting purchase flow, or consent request, with its result. */
class ConsentCompletion(continuation: Continuation<*>?) : PurchasesUpdatedListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    /**
     * The cast is unchecked, so the resumed value's type is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    private var continuation = continuation as Continuation<Any?>?

    fun setContinuation(continuation: Continuation<*>) {
        // Replaces any waiting continuation without resuming it.
        @Suppress("UNCHECKED_CAST")
        this.continuation = continuation as Continuation<Any?>
    }

    private fun complete(value: Any?) {
        // With no waiting continuation, the result is dropped.
        val waiting = continuation ?: return
        // Clearing the field before resuming makes later callbacks no-ops until setContinuation
        // supplies a new continuation.
        continuation = null
        waiting.resume(value)
    }

    /**
     * Only the BillingResult reaches the waiter; the purchases list is dropped.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) = complete(result)

    /**
     * Success resumes with null and failure with the FormError, so the waiter tells the two apart
     * by null.
     */
    override fun onConsentInfoUpdateSuccess() = complete(null)

    override fun onConsentInfoUpdateFailure(error: FormError) = complete(error)
}
