/*
 * Hosts the Compose UI for this screen and keeps its UI state in a mutable flow that readers only
 * see through a read-only view. onCreate sets the content from AppContent and, on a fresh start,
 * launches a startup job on the IO dispatcher. Each onResume launches a further job on the default
 * dispatcher.
 */
package pl.velvono.screenshotassistant.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.AppContent;
import unnamed.CoroutineTask;
import unnamed.StartupBlock;
import unnamed.UiState;

public final class MainActivity extends ComponentActivity {
    public static final int STABILITY;
    public final MutableStateFlow<UiState> mutableUiState;
    public final StateFlow<UiState> uiState;

    static {
        STABILITY = 0;
    }

    public MainActivity() {
        // The initial state is UiState(true, true). uiState wraps this same flow, so its
        // collectors see every value set on mutableUiState.
        this.mutableUiState = StateFlowKt.MutableStateFlow(new UiState(true, true));
        this.uiState = FlowKt.asStateFlow(mutableUiState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(309005807, true, new AppContent(this, (byte) 0)));
        // Skipped when the activity is recreated with saved state, so the startup job runs once
        // per fresh launch. GlobalScope is not tied to this activity, so the job keeps running
        // after the activity is destroyed.
        if (savedInstanceState == null) {
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StartupBlock(this, null, (byte) 4));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs in lifecycleScope, so the job is cancelled when the activity is destroyed. A new
        // job is launched on every resume.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new CoroutineTask(this, null, (byte) 2));
    }
}
