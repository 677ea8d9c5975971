/*
 * Shows a billing error screen. onCreateView inflates the layout and caches its three text views
 * and its button in fields. The framework then calls onViewCreated, which gives the button a
 * BillingClickListener built with this fragment. It also starts an ErrorStateCollector coroutine
 * for this fragment in the view lifecycle scope. The getters read the cached views, so they are
 * usable only after onCreateView has run.
 */
package pl.velvono.screenshotassistant.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import pl.velvono.screenshotassistant.R;

import purchase.BillingClickListener;
import purchase.ErrorStateCollector;

import unnamed.PurchaseRepository;

public final class BillingErrorFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The repository is looked up only when the lazy is first read. requireContext() throws
     * IllegalStateException if that first read happens while the fragment is not attached.
     */
    public final Lazy lazyRepository = LazyKt.lazy(() -> PurchaseRepository.HOLDER.get(requireContext()));
    public TextView textView, responseCodeTextView, debugMessageTextView;
    public Button button;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // getButton() is safe here because onCreateView has already filled the field. The
        // collector below is cancelled when the view is destroyed.
        getButton().setOnClickListener(new BillingClickListener(5, this));
        // Collects the billing error state while the view is alive.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorStateCollector(this, null));
    }

    /**
     * Each getter throws NullPointerException until onCreateView has set its field, or if the
     * inflated layout had no view with that id.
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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_billing_error, container, false);
        textView = view.findViewById(R.id.text_view);
        responseCodeTextView = view.findViewById(R.id.response_code_text_view);
        debugMessageTextView = view.findViewById(R.id.debug_message_text_view);
        button = view.findViewById(R.id.button);
        return view;
    }
}
