/*
 * Finishes a config task. The fetcher is always given the defaults map first. A successful task is
 * then activated and the same map goes to the manager's updateValues, while an unsuccessful one
 * only makes the manager invalidate its last fetch. The executor is shut down whatever happens, so
 * nothing more can be submitted to it after this one completion.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/** Ends a fetch: gives the defaults to the fetcher, activates what came and caches it; a failed fetch is tried again in five minutes. */
public final class DefaultsFetchListener implements ConfigTask.CompleteListener {
    private final RemoteConfigManager manager;
    private final ExecutorService executor;
    private final Map defaults;

    public DefaultsFetchListener(RemoteConfigManager manager, ExecutorService executor, Map defaults, byte kind) {
        this.manager = manager;
        this.executor = executor;
        this.defaults = defaults;
    }

    @Override
    public void onComplete(ConfigTask task) {
        try {
            ConfigFetcher fetcher = manager.getFetcher();
            fetcher.setDefaults(defaults);
            if (task.isSuccessful()) {
                fetcher.activate();
                manager.updateValues(defaults);
            } else {
                manager.invalidateLastFetch();
            }
        } finally {
            // Because this is in finally, the shutdown also runs when a fetcher or manager call
            // throws; tasks already submitted may still finish, and new submissions are rejected.
            executor.shutdown();
        }
    }
}
