/*
 * Shows the active-subscription screen. onCreateView inflates its layout, and onViewCreated then
 * gives the layout's button a BillingClickListener built with 7 and this fragment.
 */
package pl.velvono.screenshotassistant.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import pl.velvono.screenshotassistant.R;

import purchase.BillingClickListener;

public final class BillingSubscriptionActiveFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // If the layout has no view with this id, findViewById returns null and the next line
        // throws NullPointerException.
        Button button = view.findViewById(R.id.button);
        button.setOnClickListener(new BillingClickListener(7, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_billing_subscription_active, container, false);
    }
}
