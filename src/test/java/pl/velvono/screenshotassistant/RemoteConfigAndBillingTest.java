/*
 * Tests remote configuration and the purchase screen against stubbed backends. config(...) from
 * AppTest gives a RemoteConfigManager holding the given key and value pairs, and
 * ConfigFetcher.setRemoteValue sets what a later fetch brings. The static catalogue and purchase
 * list of the BillingClient stub stand in for Play. PurchaseRepository is taken from its HOLDER
 * for the app, and BillingPurchaseFragment is hosted in a bare FragmentActivity. Each test waits
 * with waitFor for the asynchronous state before asserting.
 */
package pl.velvono.screenshotassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import kotlinx.coroutines.flow.MutableSharedFlow;

import pl.velvono.screenshotassistant.billing.BillingPurchaseFragment;
import purchase.PurchaseAdapter;
import viewmodel.PurchaseViewModel;
import unnamed.ConfigFetcher;
import unnamed.ProductsAvailable;
import unnamed.PurchasePending;
import unnamed.PurchaseRepository;
import unnamed.RemoteConfigManager;

public class RemoteConfigAndBillingTest extends AppTest {
    /**
     * Two products: the monthly subscription with its base plan tag, and the one-time product
     * flagged as highlighted. The purchase screen test expects index 1 to be selected because of
     * that flag.
     */
    static final String PRODUCTS = "[{\"productId\":\"pro_monthly\",\"productType\":\"subs\",\"basePlanTag\":\"monthly\",\"highlight\":\"false\"},"
            + "{\"productId\":\"pro_forever\",\"productType\":\"inapp\",\"highlight\":\"true\"}]";

    @Test
    public void remoteConfigAnswersDefaultsThenFetchedValuesAtMostDaily() {
        RemoteConfigManager config = config("admob_interstitial_on_save_unit_id", "unit-1");
        assertEquals("unit-1", config.getString("admob_interstitial_on_save_unit_id"));
        // Keys not passed to config answer their defaults, here 3 minutes and billing on. An
        // unknown key answers false and the empty string.
        assertEquals(3, config.getInt("ad_interval_minutes"));
        assertTrue(config.getBoolean("billing_enabled"));
        assertFalse(config.getBoolean("no_such_key"));
        assertEquals("", config.getString("no_such_key"));

        ConfigFetcher.setRemoteValue("admob_interstitial_on_save_unit_id", "unit-2");
        config.fetchIfExpired();
        // A condition that is already true works as a settling step. After it the value must still
        // be unit-1, because the last fetch is under a day old.
        waitFor(() -> true);
        assertEquals("fetched less than a day ago", "unit-1", config.getString("admob_interstitial_on_save_unit_id"));
        // 86_400_001 ms is one day plus one millisecond, so the last fetch now counts as expired
        // and the next fetchIfExpired brings unit-2.
        config.setLastFetchTime(System.currentTimeMillis() - 86_400_001L);
        config.fetchIfExpired();
        waitFor(() -> config.getString("admob_interstitial_on_save_unit_id").equals("unit-2"));
    }

    @Test
    public void purchaseScreenListsTheConfiguredProductsAndShowsTheCheckOutcome() {
        addCatalogue();
        config("billing_purchase_products", PRODUCTS);
        PurchaseRepository repository = (PurchaseRepository) PurchaseRepository.HOLDER.get(app);
        // No purchase has been added, and the BillingClient stub then answers with no purchases,
        // so the state settles at ProductsAvailable rather than Purchased.
        waitFor(() -> repository.getSubscriptions().getValue() == ProductsAvailable.INSTANCE);
        assertFalse("unpaid", repository.getSubscriptions().getValue() == unnamed.Purchased.INSTANCE);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BillingPurchaseFragment fragment = new BillingPurchaseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until both catalogue products, the subscription and the one-time product, have
        // reached the adapter.
        waitFor(() -> fragment.recyclerView.getAdapter().getItemCount() == 2);
        PurchaseAdapter adapter = (PurchaseAdapter) fragment.recyclerView.getAdapter();
        assertEquals("the highlighted product is selected", 1, adapter.selectedIndex);
        // Row views exist only once the list has been laid out, so this waits apart from the item
        // count.
        waitFor(() -> fragment.recyclerView.getChildCount() == 2);
        TextView first = (TextView) fragment.recyclerView.getChildAt(0);
        // The row joins the product title and the subscription price that addCatalogue gave it.
        assertEquals("Pro monthly – 2,99 €", first.getText().toString());
        assertEquals("Pro forever: a one-time purchase", fragment.subscriptionInfoTextView.getText().toString().trim());
        assertEquals(View.GONE, fragment.noDescriptionToShowTextView.getVisibility());

        // In the stub, launchBillingFlow always tells the listener that billing is unavailable, so
        // no purchase is made. The dialog reports the outcome SignatureMismatch.
        fragment.button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The purchase is not complete: SignatureMismatch", message.getText().toString());
    }

    @Test
    public void aPendingPurchaseKeepsThePurchaseScreenAndSaysSo() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BillingPurchaseFragment fragment = new BillingPurchaseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // events is private in PurchaseViewModel, so reflection reaches it. Emitting straight into
        // the flow the fragment collects skips the billing flow, which the stub cannot complete.
        Field events = PurchaseViewModel.class.getDeclaredField("events");
        events.setAccessible(true);
        // What PurchaseViewModel.purchase sends when the purchase flow ends pending, behind the signature check.
        ((MutableSharedFlow<Object>) events.get(fragment.viewModel.getValue())).tryEmit(PurchasePending.INSTANCE);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The purchase is not complete: the payment is pending, and the ads go once it is done", message.getText().toString());
        assertSame(fragment, host.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void emptyProductListShowsTheNoDescriptionText() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BillingPurchaseFragment fragment = new BillingPurchaseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Nothing was added to the catalogue in this test, so after this settling step the product
        // list is empty and only the no-description text shows.
        waitFor(() -> true);
        assertEquals(View.VISIBLE, fragment.noDescriptionToShowTextView.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        assertEquals(View.GONE, fragment.button.getVisibility());
    }

    @Test
    public void aPurchaseWithoutAValidSignatureLeavesTheUserUnpaid() {
        addCatalogue();
        // The stub reads purchaseState 0 as PURCHASED, since only 4 maps to PENDING. The outcome
        // therefore rests on the signature check alone.
        BillingClient.addPurchase(BillingClient.ProductType.SUBS, new Purchase(
                "{\"productId\":\"pro_monthly\",\"purchaseToken\":\"t1\",\"purchaseState\":0}", "bm90IGEgc2lnbmF0dXJl"));
        // allowed_subscriptions lists pro_monthly, so the product itself is allowed. Reaching
        // ProductsAvailable instead of Purchased is what the test checks.
        config("billing_purchase_products", PRODUCTS, "allowed_subscriptions", "[{\"sku\":\"pro_monthly\"}]");
        PurchaseRepository repository = (PurchaseRepository) PurchaseRepository.HOLDER.get(app);
        waitFor(() -> repository.getSubscriptions().getValue() == ProductsAvailable.INSTANCE);
    }

    @Test
    public void refreshIfStaleQueriesAgainOnlyAfter25Hours() throws Exception {
        addCatalogue();
        config("billing_purchase_products", PRODUCTS);
        PurchaseRepository repository = (PurchaseRepository) PurchaseRepository.HOLDER.get(app);
        // Waits until the first query has filled the list. Its first entry is pro_monthly at 2,99
        // €.
        waitFor(() -> repository.getProducts().getValue().size() == 1);
        // Swaps the catalogue for a dearer pro_monthly, so a new query shows up as a price change
        // to 3,49 €.
        BillingClient.reset();
        BillingClient.addSubscription("pro_monthly", "Pro monthly", "monthly", "3,49 €", 3_490_000L, "EUR", "P1M");

        // 24 hours ago is inside the 25-hour window, so refreshIfStale must not query and the
        // price stays 2,99 €.
        setField(repository, "lastRefreshTime", System.currentTimeMillis() - 24 * 3_600_000L);
        repository.refreshIfStale();
        waitFor(() -> true);
        assertEquals("2,99 €", repository.getProducts().getValue().get(0).formattedPrice);

        // 25 hours and one second ago is past the window, so the query runs and brings 3,49 € with
        // its nonzero micros amount.
        setField(repository, "lastRefreshTime", System.currentTimeMillis() - 25 * 3_600_000L - 1000);
        repository.refreshIfStale();
        waitFor(() -> repository.getProducts().getValue().get(0).formattedPrice.equals("3,49 €"));
        assertNotEquals(0L, repository.getProducts().getValue().get(0).priceAmountMicros);
        assertSame(ProductsAvailable.INSTANCE, repository.getSubscriptions().getValue());
    }

    /**
     * Prices also go in as micros: 2,99 € is 2_990_000 and 19,99 € is 19_990_000.
     */
    static void addCatalogue() {
        BillingClient.addSubscription("pro_monthly", "Pro monthly", "monthly", "2,99 €", 2_990_000L, "EUR", "P1M");
        BillingClient.addInAppProduct("pro_forever", "Pro forever", "19,99 €", 19_990_000L, "EUR");
    }
}
