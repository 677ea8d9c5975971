/*
 * Drives the billing screens. PurchaseCollector passes the repository's products and purchases,
 * merged into one list, to BillingPurchaseFragment.bindPurchases, which hands them to the adapter.
 * A tap on a row moves the adapter's selectedIndex and shows that product's info, and the buy
 * button later reads the same selectedIndex to start the purchase through PurchaseViewModel.
 * PurchaseFlowHandler turns each value it is given into either a screen change or a dialog. On the
 * error screen, ErrorStateCollector copies a BillingError's code and message into the text views.
 * The other buttons pop back to PromoManager's back-stack entry.
 */
package purchase

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import pl.velvono.screenshotassistant.R
import pl.velvono.screenshotassistant.billing.BillingErrorFragment
import pl.velvono.screenshotassistant.billing.BillingPurchaseFragment
import pl.velvono.screenshotassistant.billing.BillingSubscriptionActiveFragment
import unnamed.BillingError
import unnamed.Product
import unnamed.PromoManager
import unnamed.PurchasePending
import unnamed.PurchaseRepository
import viewmodel.PurchaseViewModel

/** The purchase screen's list: one row a product, the selected one checked. */
class PurchaseAdapter(private val context: Context) : RecyclerView.Adapter<PurchaseAdapter.ViewHolder>() {
    class ViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    @JvmField
    var items: List<Any?> = ArrayList()

    @JvmField
    var selectedIndex = 0

    @JvmField
    var listener: PurchaseListener? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(RadioButton(context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = items[position] as Product
        // The row's text is the title and the formatted price joined by an en dash.
        holder.button.text = "${product.title} – ${product.formattedPrice}"
        holder.button.isChecked = position == selectedIndex
        holder.button.setOnClickListener {
            // Uses bindingAdapterPosition rather than the position captured at bind time, because
            // the holder may have been rebound or moved since this listener was set.
            selectedIndex = holder.bindingAdapterPosition
            // Rebinds every row so that the previous choice is unchecked, since these RadioButtons
            // are not in a RadioGroup.
            notifyDataSetChanged()
            listener?.onSelected(items[selectedIndex] as Product)
        }
    }
}

/** Shows the info of the product chosen in the list. */
class PurchaseListener(kind: Int, private val fragment: BillingPurchaseFragment) {
    fun onSelected(product: Product) = fragment.showSubscriptionInfo(product)
}

/** Fills the list with the repository's products, subscriptions first. */
class PurchaseCollector(
    private val fragment: BillingPurchaseFragment,
    private val adapter: PurchaseAdapter,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = fragment.lazyRepository.value as PurchaseRepository
        // combine emits only after both flows have emitted once, and then again on every later
        // emission of either. Each time the list is rebuilt from the latest pair, with products
        // ahead of purchases.
        combine(repository.products, repository.purchases) { subscriptions, inApp -> subscriptions + inApp }
            .collect { BillingPurchaseFragment.bindPurchases(fragment, adapter, ArrayList(it)) }
    }
}

/**
 * 0: a purchase outcome moves to the active-subscription or billing-error screen, but a pending one stays and says so in
 * the dialog; 1: an error opens the dialog.
 */
class PurchaseFlowHandler(private val kind: Int, private val fragment: BillingPurchaseFragment) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // For kind 0, any value other than PurchasePending counts as an outcome: a BillingError
        // opens the error screen, and anything else opens the active-subscription screen.
        if (kind == 0 && value != PurchasePending) {
            val next: Fragment = if (value is BillingError) BillingErrorFragment() else BillingSubscriptionActiveFragment()
            // Replaces the fragment in its own container and adds the transaction to the back
            // stack, so Back returns to the purchase list.
            fragment.parentFragmentManager.beginTransaction().replace(fragment.id, next).addToBackStack(null).commit()
        } else {
            // For kind 1 the value must be a String, or the cast throws. For kind 0, only
            // PurchasePending reaches this branch.
            val message = if (value == PurchasePending) fragment.getString(R.string.billing_purchase_pending) else value as String
            BillingPurchaseFragment.PurchaseErrorDialog().apply {
                // The message travels in the fragment arguments under "message", so it is still
                // there if the dialog is recreated.
                arguments = android.os.Bundle().apply { putString("message", message) }
            }.show(fragment.childFragmentManager, "purchase_error")
        }
    }
}

/** Shows the repository's billing error on the error screen. */
class ErrorStateCollector(private val fragment: BillingErrorFragment, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.lazyRepository.value as PurchaseRepository).subscriptions.collect { state ->
            if (state is BillingError) {
                fragment.textView.setText(R.string.billing_error)
                fragment.responseCodeTextView.text = PurchaseRepository.responseCodeName(state.code)
                fragment.debugMessageTextView.text = state.message
            }
        }
    }
}

/** The billing screens' buttons: 5 and 7 close the screen, 6 buys the selected product. */
class BillingClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 6 buys the product at the adapter's selectedIndex; every other kind takes the
        // back-stack branch.
        if (kind == 6) {
            val purchaseFragment = fragment as BillingPurchaseFragment
            val adapter = purchaseFragment.recyclerView.adapter as PurchaseAdapter
            (purchaseFragment.viewModel.value as PurchaseViewModel)
                .purchase(purchaseFragment.requireActivity(), adapter.items[adapter.selectedIndex] as Product)
        } else {
            // POP_BACK_STACK_INCLUSIVE pops the named entry together with everything above it, so
            // the screen that opened the flow under that name is left as well.
            fragment.parentFragmentManager.popBackStack(PromoManager.BACK_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
