/*
 * Lets the user pick a product to buy. The constructor registers the layout and sets up a deferred
 * PurchaseViewModel scoped to this fragment. onViewCreated finds the views and wires the button
 * and the adapter. It starts a PurchaseCollector coroutine that receives the adapter, and it hooks
 * handlers to the view model's event and error flows. bindPurchases loads products into the
 * adapter, selects the default one and switches between the list and the empty state.
 * showSubscriptionInfo fills in the info text for one product. Both read view fields that are null
 * until onViewCreated runs. PurchaseErrorDialog shows an error message taken from its arguments.
 */
package pl.velvono.screenshotassistant.billing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;

import format.PriceFormatter;

import pl.velvono.screenshotassistant.R;

import purchase.BillingClickListener;
import purchase.PurchaseAdapter;
import purchase.PurchaseCollector;
import purchase.PurchaseFlowHandler;
import purchase.PurchaseListener;

import unnamed.Product;
import unnamed.ProductType;
import unnamed.PurchaseRepository;

import viewmodel.PurchaseViewModel;

public final class BillingPurchaseFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The lookup runs only on first access, and requireContext() throws if the fragment is
     * detached at that moment.
     */
    public final Lazy lazyRepository = LazyKt.lazy(() -> PurchaseRepository.HOLDER.get(requireContext()));
    /**
     * Nothing is created until getValue(). The store comes from this fragment, so the view model
     * is kept in this fragment's ViewModelStore and built with the fragment's default factory and
     * creation extras.
     */
    public final ViewModelLazy viewModel;
    public View layoutView;
    public RecyclerView recyclerView;
    public Button button;
    public TextView titleTextView, noDescriptionToShowTextView, taxTextView,
            subscriptionDescriptionTextView, subscriptionInfoTextView;

    public BillingPurchaseFragment() {
        // Passing the layout id lets the base Fragment inflate it in its default onCreateView,
        // which is why views are looked up in onViewCreated instead.
        super(R.layout.fragment_billing_purchase);
        Function0<ViewModelStoreOwner> ownerFunction = () -> this;
        Lazy<ViewModelStoreOwner> ownerProducer = LazyKt.lazy(ownerFunction);
        this.viewModel = new ViewModelLazy(
                JvmClassMappingKt.getKotlinClass(PurchaseViewModel.class),
                () -> ownerProducer.getValue().getViewModelStore(),
                this::getDefaultViewModelProviderFactory,
                this::getDefaultViewModelCreationExtras
        );
    }

    /**
     * Static, with the fragment passed in explicitly. It swaps in the new list and picks the
     * selection. The selected index ends at the last item flagged isDefault: for [A, B(default),
     * C(default)] it becomes 1 and then 2. If no item is flagged, selectedIndex keeps whatever
     * value it had before.
     */
    public static final void bindPurchases(
            BillingPurchaseFragment billingPurchaseFragment,
            PurchaseAdapter purchaseAdapter,
            ArrayList purchases
    ) {
        purchaseAdapter.items = purchases;
        int index = 0;
        for (Object obj : purchases) {
            int nextIndex = index + 1;
            // index can only go negative if the count passes Integer.MAX_VALUE, and this guard
            // throws instead of letting it wrap.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Product purchaseItem = (Product) obj;
            if (purchaseItem.isDefault) {
                purchaseAdapter.selectedIndex = index;
            }
            index = nextIndex;
        }
        // The whole list was replaced, so every row is rebound.
        purchaseAdapter.notifyDataSetChanged();

        // Empty state: only the no-description text stays visible. Passing null to
        // showSubscriptionInfo hides the info text.
        if (purchases.isEmpty()) {
            billingPurchaseFragment.titleTextView.setVisibility(View.GONE);
            billingPurchaseFragment.recyclerView.setVisibility(View.GONE);
            billingPurchaseFragment.noDescriptionToShowTextView.setVisibility(View.VISIBLE);
            billingPurchaseFragment.button.setVisibility(View.GONE);
            billingPurchaseFragment.taxTextView.setVisibility(View.GONE);
            billingPurchaseFragment.subscriptionDescriptionTextView.setVisibility(View.GONE);
            billingPurchaseFragment.showSubscriptionInfo(null);
        } else {
            billingPurchaseFragment.titleTextView.setVisibility(View.VISIBLE);
            billingPurchaseFragment.recyclerView.setVisibility(View.VISIBLE);
            billingPurchaseFragment.noDescriptionToShowTextView.setVisibility(View.GONE);
            billingPurchaseFragment.button.setVisibility(View.VISIBLE);
            // The tax text is hidden in both branches. The description view is not touched here,
            // but showSubscriptionInfo makes it visible for any non-null product.
            billingPurchaseFragment.taxTextView.setVisibility(View.GONE);
            billingPurchaseFragment.showSubscriptionInfo(
                    (Product) purchaseAdapter.items.get(purchaseAdapter.selectedIndex));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // These lookups must come first, since bindPurchases and showSubscriptionInfo read these
        // fields.
        layoutView = view.findViewById(R.id.layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        button = view.findViewById(R.id.button);
        titleTextView = view.findViewById(R.id.title_text_view);
        noDescriptionToShowTextView = view.findViewById(R.id.no_description_to_show_text_view);
        taxTextView = view.findViewById(R.id.tax_text_view);
        subscriptionDescriptionTextView = view.findViewById(R.id.subscription_description_text_view);
        subscriptionInfoTextView = view.findViewById(R.id.subscription_info_text_view);

        button.setOnClickListener(new BillingClickListener(6, this));

        PurchaseAdapter adapter = new PurchaseAdapter(requireContext());
        adapter.listener = new PurchaseListener(1, this);
        // The collector is bound to the view lifecycle owner. It is cancelled when the view is
        // destroyed and launched again, with a fresh adapter, the next time a view is created.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseCollector(this, adapter, null));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The first getValue() creates the view model or fetches it from this fragment's store.
        PurchaseViewModel purchaseViewModel = (PurchaseViewModel) this.viewModel.getValue();

        // Both view model flows are collected in the fragment's lifecycle scope.
        PurchaseFlowHandler eventHandler = new PurchaseFlowHandler(0, this);
        // Handler variant 0 takes events and variant 1 takes errors. Unlike the collector above,
        // these outlive the view, and every call to onViewCreated launches another pair in that
        // scope.
        FlowKt.launchIn(FlowKt.onEach(purchaseViewModel.purchaseEventFlow, eventHandler), LifecycleOwnerKt.getLifecycleScope(this));
        PurchaseFlowHandler errorHandler = new PurchaseFlowHandler(1, this);
        FlowKt.launchIn(FlowKt.onEach(purchaseViewModel.purchaseErrorFlow, errorHandler), LifecycleOwnerKt.getLifecycleScope(this));
    }

    /**
     * A null product hides only the info text and leaves the description view as it is.
     */
    public final void showSubscriptionInfo(Product purchaseItem) {
        if (purchaseItem == null) {
            subscriptionInfoTextView.setVisibility(View.GONE);
        } else {
            if (purchaseItem.productType == ProductType.SUBSCRIPTION) {
                // Subscriptions show the title together with the formatted price.
                String formattedPrice = PriceFormatter.format(getResources(), purchaseItem.formattedPrice);
                subscriptionInfoTextView.setText(getResources().getString(R.string.billing_subscription_info, purchaseItem.title, formattedPrice));
                subscriptionInfoTextView.setVisibility(View.VISIBLE);
                // The description text is cleared but stays visible, in both branches.
                subscriptionDescriptionTextView.setText(null);
                subscriptionDescriptionTextView.setVisibility(View.VISIBLE);
            } else {
                // Other product types show the title with a period. For "3months",
                // getQuantityString uses 3 both to pick the plural form and as the format
                // argument. A null or unknown period gives an empty string, and Objects.equals
                // handles the null.
                String periodFormat;
                String period = purchaseItem.subscriptionPeriod;
                if (Objects.equals(period, "1month")) {
                    periodFormat = getResources().getQuantityString(R.plurals.months, 1, 1);
                } else if (Objects.equals(period, "3months")) {
                    periodFormat = getResources().getQuantityString(R.plurals.months, 3, 3);
                } else if (Objects.equals(period, "6months")) {
                    periodFormat = getResources().getQuantityString(R.plurals.months, 6, 6);
                } else if (Objects.equals(period, "1year")) {
                    periodFormat = getResources().getQuantityString(R.plurals.years, 1, 1);
                } else {
                    periodFormat = "";
                }
                subscriptionInfoTextView.setText(getResources().getString(R.string.billing_in_app_product_info, purchaseItem.title, periodFormat));
                subscriptionInfoTextView.setVisibility(View.VISIBLE);
                subscriptionDescriptionTextView.setText(null);
                subscriptionDescriptionTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must be given an arguments bundle. A missing "message" key passes null as the format
     * argument.
     */
    public static final class PurchaseErrorDialog extends DialogFragment {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
            BaseBundle bundle = this.getArguments();
            if (bundle == null) {
                throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
            }

            String message = this.getResources().getString(R.string.billing_purchase_error, bundle.getString("message"));
            builder.setMessage(message);
            // A null listener means the Close button just dismisses the dialog.
            builder.setPositiveButton(R.string.close, null);
            return builder.create();
        }
    }
}
