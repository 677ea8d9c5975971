package pl.velvono.screenshotassistant.ui;

import android.os.Bundle;

import unnamed.AppContent;
import unnamed.BackgroundDispatcher;
import unnamed.BaseComposeActivity;
import unnamed.ComposeHelper;
import unnamed.ContentLambda;
import unnamed.ContinuationUtils;
import unnamed.CoreUtils;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineTask;
import unnamed.DispatcherHolder;
import unnamed.DispatcherProvider;
import unnamed.FlowUtils;
import unnamed.IoWorkDispatcher;
import unnamed.MutableFlow;
import unnamed.ReadOnlyFlow;
import unnamed.StartupBlock;
import unnamed.UiState;

public final class MainActivity extends BaseComposeActivity {
    public static final int STABILITY;
    public final MutableFlow lazyState;
    public final ReadOnlyFlow stateCollector;

    static {
        STABILITY = 0;
    }

    public MainActivity() {
        UiState initialState = new UiState(true, true);
        this.lazyState = CoreUtils.create(initialState);
        this.stateCollector = FlowUtils.asStateFlow(lazyState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComposeHelper.setContent(this, new ContentLambda(309005807, true, new AppContent(this, (byte) 0)));
        if (savedInstanceState == null) {
            BackgroundDispatcher defaultDispatcher = DispatcherHolder.DEFAULT;
            IoWorkDispatcher ioDispatcher = IoWorkDispatcher.INSTANCE;
            StartupBlock startupBlock = new StartupBlock(this, null, (byte) 4);
            CoroutineBuilders.launch(DispatcherProvider.main, ioDispatcher, startupBlock, 2);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        CoroutineBuilders.launch(ContinuationUtils.getLifecycleScope(this), DispatcherHolder.DEFAULT, new CoroutineTask(this, null, (byte) 2), 2);
    }
}
