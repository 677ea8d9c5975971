package pl.velvono.screenshotassistant.billing;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.eo0;
import com.google.android.material.datepicker.m_2;

import java.util.ArrayList;

import alert.DialogParams;

import collections.ListUtils;

import core.LazyValue;

import coroutines.Builders;

import flow.CollectBlock;
import flow.TransformedFlow;

import format.PriceFormatter;

import fragment.FragmentLambda;

import lambdas.LambdaAdapter;

import models.LazyViewModel;

import owners.OwnerProducer;

import pl.velvono.screenshotassistant.R;

import producers.ViewModelProducer;

import purchase.ProductType;
import purchase.PurchaseAdapter;
import purchase.PurchaseCollector;
import purchase.PurchaseFlowHandler;
import purchase.PurchaseItem;
import purchase.PurchaseListener;

import reflect.ClassRefs;

import support.Extensions;
import support.KotlinSupport;

import text.StringMatcher;

import ui.BaseFragment;
import ui.ErrorDialogFragment;

import viewmodel.PurchaseViewModel;

public final class BillingPurchaseFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public final LazyValue lazyHolder = KotlinSupport.lazy(new LambdaAdapter(7, this));
    public final LazyViewModel viewModel;
    public View layoutView;
    public RecyclerView recyclerView;
    public Button button;
    public TextView titleTextView, noDescriptionToShowTextView, taxTextView,
            subscriptionDescriptionTextView, subscriptionInfoTextView;

    /**
     * The owner producer is lazy and resolved once. The view model is first read in onViewCreated,
     * after the fragment is attached.
     */
    public BillingPurchaseFragment() {
        super(0);
        contentLayoutId = R.layout.fragment_billing_purchase;
        FragmentLambda ownerFunction = new FragmentLambda(1, this);
        LazyValue ownerProducer = KotlinSupport.lazy(new OwnerProducer(ownerFunction, 1));
        LazyViewModel viewModelLazy = new LazyViewModel(
                ClassRefs.of(PurchaseViewModel.class),
                new LambdaAdapter(8, ownerProducer),
                new ViewModelProducer(this, 2, ownerProducer),
                new ViewModelProducer(null, 1, ownerProducer)
        );

        this.viewModel = viewModelLazy;
    }

    /**
     * Replaces the adapter's items and selects the item flagged isDefault. If several are flagged,
     * the last one wins; if none is, selectedIndex keeps its previous value. For example, [A, B
     * default, C] gives selectedIndex 1 and shows B's info.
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
            // Guards against the int index wrapping negative on a list longer than
            // Integer.MAX_VALUE.
            if (index < 0) {
                Extensions.throwIndexOverflow();
            }
            PurchaseItem purchaseItem = (PurchaseItem) obj;
            if (purchaseItem.isDefault) {
                purchaseAdapter.selectedIndex = index;
            }
            index = nextIndex;
        }
        // Full refresh, because the whole list was replaced.
        purchaseAdapter.notifyDataSetChanged();

        // An empty list hides the purchase UI and shows only the no-description text.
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
            ListUtils.last(purchases);
            // The tax text stays hidden whether or not there are items.
            billingPurchaseFragment.taxTextView.setVisibility(View.GONE);
            // selectedIndex must lie within the new list here, or get throws.
            billingPurchaseFragment.showSubscriptionInfo(
                    (PurchaseItem) purchaseAdapter.items.get(purchaseAdapter.selectedIndex));
        }
    }

    @Override
    public final void onViewCreated(View view) {
        // Views are looked up before any collector starts, because bindPurchases and
        // showSubscriptionInfo use these fields directly.
        layoutView = view.findViewById(R.id.layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        button = view.findViewById(R.id.button);
        titleTextView = view.findViewById(R.id.title_text_view);
        noDescriptionToShowTextView = view.findViewById(R.id.no_description_to_show_text_view);
        taxTextView = view.findViewById(R.id.tax_text_view);
        subscriptionDescriptionTextView = view.findViewById(R.id.subscription_description_text_view);
        subscriptionInfoTextView = view.findViewById(R.id.subscription_info_text_view);

        button.setOnClickListener(new m_2(6, this));

        // A new adapter is made for each view. Its collector runs in the view lifecycle scope, so
        // it stops when the view is destroyed.
        PurchaseAdapter adapter = new PurchaseAdapter(requireContext());
        adapter.listener = new PurchaseListener(1, this);
        Builders.launch(Extensions.lifecycleScope(getViewLifecycleOwner()), null, new PurchaseCollector(this, adapter, null), 3);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        PurchaseViewModel value = (PurchaseViewModel) this.viewModel.getValue();

        // Both view model flows are collected in the fragment's lifecycle scope.
        PurchaseFlowHandler eventHandler = new PurchaseFlowHandler(0, this);
        TransformedFlow eventFlow = new TransformedFlow(value.purchaseEventFlow, eventHandler, 1);
        Builders.launch(Extensions.lifecycleScope(this), null, new CollectBlock(eventFlow, null), 3);
        PurchaseFlowHandler errorHandler = new PurchaseFlowHandler(1, this);
        TransformedFlow errorFlow = new TransformedFlow(value.purchaseErrorFlow, errorHandler, 1);
        Builders.launch(Extensions.lifecycleScope(this), null, new CollectBlock(errorFlow, null), 3);
    }

    /**
     * Null hides only the info text and leaves the description text as it was. Both item branches
     * clear the description and leave it visible.
     */
    public final void showSubscriptionInfo(PurchaseItem purchaseItem) {
        if (purchaseItem == null) {
            subscriptionInfoTextView.setVisibility(View.GONE);
        } else {
            if (purchaseItem.productType == ProductType.SUBSCRIPTION) {
                Resources resources = getResources();
                String formattedPrice = PriceFormatter.format(resources, purchaseItem.formattedPrice);
                subscriptionInfoTextView.setText(getResources().getString(R.string.billing_subscription_info, purchaseItem.title, formattedPrice));
                subscriptionInfoTextView.setVisibility(View.VISIBLE);
                subscriptionDescriptionTextView.setText(null);
                subscriptionDescriptionTextView.setVisibility(View.VISIBLE);
            } else {
                String periodFormat;
                String quantity = purchaseItem.subscriptionPeriod;
                // Maps a period code to a plural string; for example, "3months" uses the months
                // plural with quantity 3. An unrecognised code leaves the period text empty.
                if (StringMatcher.matches(quantity, "1month")) {
                    periodFormat = getResources().getQuantityString(R.plurals.months, 1, 1);
                } else if (StringMatcher.matches(quantity, "3months")) {
                    periodFormat = getResources().getQuantityString(R.plurals.months, 3, 3);
                } else if (StringMatcher.matches(quantity, "6months")) {
                    periodFormat = getResources().getQuantityString(R.plurals.months, 6, 6);
                } else if (StringMatcher.matches(quantity, "1year")) {
                    periodFormat = getResources().getQuantityString(R.plurals.years, 1, 1);
                } else {
                    periodFormat = "";
                }
                KotlinSupport.checkNotNull(periodFormat);
                subscriptionInfoTextView.setText(getResources().getString(R.string.billing_in_app_product_info, purchaseItem.title, periodFormat));
                subscriptionInfoTextView.setVisibility(View.VISIBLE);
                subscriptionDescriptionTextView.setText(null);
                subscriptionDescriptionTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static final class PurchaseErrorDialog extends ErrorDialogFragment {
        @Override
        public final Dialog onCreateDialog() {
            eo0 builder = new eo0(this.requireActivity());
            BaseBundle bundle = this.arguments;
            // Arguments are required. A missing "message" key is formatted as the text "null" in
            // the dialog.
            if (bundle == null) {
                throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
            }

            Object[] formatArguments = new Object[1];
            formatArguments[0] = bundle.getString("message");
            String message = this.getResources().getString(R.string.billing_purchase_error, formatArguments);
            ((DialogParams) builder.u).message = message;
            builder.p(R.string.close, null);
            return builder.l();
        }
    }
}
