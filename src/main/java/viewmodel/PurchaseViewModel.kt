/*
 * Launches each purchase in viewModelScope, so it is cancelled with the view model. The billing
 * flow's outcome passes through repository.publish before its state is routed: the screen-changing
 * states go out as themselves, and any other status goes out as its class's simple name.
 */
package viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.BillingError
import unnamed.ConsentCompletion
import unnamed.Product
import unnamed.PurchasePending
import unnamed.Purchased
import unnamed.PurchaseRepository
import unnamed.Status

/** Runs the purchase flow for the purchase screen: outcomes that change the screen come as events, the rest as errors. */
class PurchaseViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = PurchaseRepository.HOLDER.get(application) as PurchaseRepository
    /**
     * These flows have no replay and one slot of extra buffer. emit returns at once while that
     * slot is free, and values emitted when nobody collects are dropped.
     */
    private val events = MutableSharedFlow<Status>(extraBufferCapacity = 1)
    private val errors = MutableSharedFlow<String>(extraBufferCapacity = 1)

    @JvmField
    val purchaseEventFlow: SharedFlow<Status> = events

    @JvmField
    val purchaseErrorFlow: SharedFlow<String> = errors

    fun purchase(activity: Activity, product: Product) {
        viewModelScope.launch {
            val outcome = repository.publish(
                repository.launchPurchaseFlow(ConsentCompletion(null), activity, product.details, product.offerToken)
            )
            when (val state = outcome.state) {
                Purchased, PurchasePending, is BillingError -> events.emit(state)
                else -> errors.emit(state.javaClass.simpleName)
            }
        }
    }
}
