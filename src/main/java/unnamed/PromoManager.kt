/*
 * Decides whether to offer the purchase screen and shows it as a fragment over the editor. isReady
 * needs the remote flag and at least one product or purchase from the repository. show adds the
 * fragment to the back stack and calls onClosed once the back stack is empty again. The manager
 * and both of its dependencies come from SingletonHolder instances reached through a context.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import pl.velvono.screenshotassistant.billing.BillingPurchaseFragment
import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity

/** The purchase offer after a save: the purchase screen, when remote config turns it on and there are products. */
class PromoManager private constructor(context: Context) {
    private val remoteConfig = RemoteConfigManager.HOLDER.get(context) as RemoteConfigManager
    private val repository = PurchaseRepository.HOLDER.get(context) as PurchaseRepository

    /**
     * A purchase on its own is enough, so the offer can be ready with an empty product list.
     */
    fun isReady() = remoteConfig.getBoolean("pro_version_offer_enabled") &&
        (repository.products.value.isNotEmpty() || repository.purchases.value.isNotEmpty())

    /** Opens the purchase screen over the editor; [onClosed] runs when it closes. */
    fun show(activity: ScreenshotActivity, onClosed: () -> Any?): Boolean {
        val fragments = activity.supportFragmentManager
        // After the state is saved, a commit would throw IllegalStateException, so show returns
        // false and onClosed never runs.
        if (fragments.isStateSaved) return false
        // The listener is added before the commit so it sees the change. It waits for the whole
        // back stack to be empty, so other entries still on it delay onClosed.
        fragments.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                if (fragments.backStackEntryCount == 0) {
                    // The listener removes itself first, so onClosed runs only once even if the
                    // stack empties again later.
                    fragments.removeOnBackStackChangedListener(this)
                    onClosed()
                }
            }
        })
        // android.R.id.content is the activity's root content container, so the fragment lies over
        // the editor; commit is asynchronous, and the fragment appears later.
        fragments.beginTransaction()
            .add(android.R.id.content, BillingPurchaseFragment())
            .addToBackStack(BACK_STACK_NAME)
            .commit()
        return true
    }

    companion object {
        const val BACK_STACK_NAME = "promo"

        /**
         * The holder builds the manager through the constructor reference, and getInstance casts
         * what it returns.
         */
        private val HOLDER = SingletonHolder(::PromoManager)

        @JvmStatic
        fun getInstance(context: Context) = HOLDER.get(context) as PromoManager
    }
}
