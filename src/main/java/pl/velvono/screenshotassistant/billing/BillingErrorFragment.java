package pl.velvono.screenshotassistant.billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.datepicker.m_2;

import java.util.Objects;

import core.LazyValue;

import coroutines.Builders;

import lambdas.LambdaAdapter;

import pl.velvono.screenshotassistant.R;

import purchase.ErrorStateCollector;

import support.Extensions;
import support.KotlinSupport;

import ui.BaseFragment;

/**
 * Shows a billing error. The view fields are bound in onCreateView and filled by the error-state
 * collector.
 */
public final class BillingErrorFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public final LazyValue lazyHolder = KotlinSupport.lazy(new LambdaAdapter(6, this));
    public TextView textView, responseCodeTextView, debugMessageTextView;
    public Button button;

    @Override
    public final void onViewCreated(View view) {
        // Going through getButton() makes a layout without the button fail here, not later at
        // click time.
        getButton().setOnClickListener(new m_2(5, this));
        // Collects the billing error state while the view is alive.
        Builders.launch(Extensions.lifecycleScope(getViewLifecycleOwner()), null, new ErrorStateCollector(this, null), 3);
    }

    /**
     * These getters throw NullPointerException if called before onCreateView has bound the views,
     * or if the layout lacks the id.
     */
    public final Button getButton() {
        return Objects.requireNonNull(button);
    }

    public final TextView getDebugMessageTextView() {
        return Objects.requireNonNull(debugMessageTextView);
    }

    public final TextView getResponseCodeTextView() {
        return Objects.requireNonNull(responseCodeTextView);
    }

    public final TextView getTextView() {
        return Objects.requireNonNull(textView);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; the fragment's container attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_billing_error, container, false);
        textView = view.findViewById(R.id.text_view);
        responseCodeTextView = view.findViewById(R.id.response_code_text_view);
        debugMessageTextView = view.findViewById(R.id.debug_message_text_view);
        button = view.findViewById(R.id.button);
        return view;
    }
}
