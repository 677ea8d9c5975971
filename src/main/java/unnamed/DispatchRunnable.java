/*
 * Packs many small deferred actions into one Runnable class. The type byte chosen at construction
 * picks the branch run() takes and the type target is cast to, so a mismatched pair fails with
 * ClassCastException. Branches cover Compose semantics refresh, content-capture change checking,
 * slider thumb reset, one-shot runnables, a locked callback gate, cache persistence, and several
 * scheduling or system-service registration steps. Tags outside 0 to 12 fall to the default
 * branch, which case 10 reaches by posting tag 13.
 */
package unnamed;

import android.app.AppOpsManager;
import android.net.ConnectivityManager;
import android.os.Trace;
import android.view.View;

import com.google.android.material.slider.Slider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import pl.velvono.screenshotassistant.ui.screenshot.ScreenshotActivity;

public final class DispatchRunnable implements Runnable {
    /**
     * Branch selector, fixed per instance.
     */
    public final byte type;
    public final Object target;

    public DispatchRunnable(Object target, byte type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                Task task = (Task) target;
                task.execute();
                break;
            }
            case 1: {
                ComposeAccessibilityHelper owner = (ComposeAccessibilityHelper) target;
                // Layout is measured first so the semantics check below sees current positions.
                // pendingSemantics is cleared only after both steps, so another run can then be
                // requested.
                android.os.Trace.beginSection("Compose:semantics:measureAndLayout");
                try {
                    owner.layout.measureAndLayout(true);
                } finally {
                    android.os.Trace.endSection();
                }
                android.os.Trace.beginSection("Compose:semantics:checkForSemanticsChanges");
                try {
                    owner.checkForSemanticsChanges();
                } finally {
                    android.os.Trace.endSection();
                }
                owner.pendingSemantics = false;
                break;
            }
            case 2: {
                ContentCaptureHelper session = (ContentCaptureHelper) target;
                AndroidViewRoot view = session.view;
                // Nothing is done, not even measuring, unless the session reports changes.
                if (session.hasChanges()) {
                    android.os.Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        view.measureAndLayout(true);
                        TrackedIdSet tracked = session.set;
                        int[] keys = tracked.keys;
                        long[] states = tracked.bits;
                        // Each long packs eight one-byte slot markers that line up with keys. The
                        // last long is left out of the scan, and lastIndex is -1 when bits has a
                        // single element, which skips the scan.
                        int lastIndex = states.length - 2;
                        if (lastIndex >= 0) {
                            for (int i = 0; i <= lastIndex; i++) {
                                long state = states[i];
                                // Skips a whole group of eight slots when the bit test shows none
                                // of them needs examining.
                                if ((((~state << 7) & state) & -9187201950435737472L) != -9187201950435737472L) {
                                    // range is 0 for groups before the last and 1 for the last
                                    // one. Earlier groups therefore scan 8 slots, while the last
                                    // scans 7 and then ends the loop.
                                    int range = (~(i - lastIndex)) >>> 31;
                                    int bitPos = 8 - range;
                                    for (int j = 0; j < bitPos; j++) {
                                        // A marker byte below 128 means the slot holds a key; for
                                        // example, group 2, slot 3 reads keys[19].
                                        if ((state & 255L) < 128L) {
                                            int keyIndex = (i << 3) + j;
                                            int id = keys[keyIndex];
                                            // A tracked id that is no longer present gets a
                                            // disappear event, and the channel is offered a value
                                            // for each such event.
                                            if (!session.getTracked().contains(id)) {
                                                CaptureEvent event = new CaptureEvent(id, session.sessionId, CaptureEventType.VIEW_DISAPPEAR, null);
                                                session.pending.add(event);
                                                session.channel.offer(VoidValue.INSTANCE);
                                            }
                                        }
                                        state >>= 8;
                                    }
                                    if (bitPos != 8) break;
                                }
                                if (i == lastIndex) break;
                            }
                        }
                        android.os.Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Appear events are sent after the disappear events, walking from the
                            // semantics root and comparing against previousNodes.
                            session.sendAppearEvents(view.getSemanticsOwner().getRoot(), session.previousNodes);
                        } finally {
                            android.os.Trace.endSection();
                        }
                        // The tracked set is refreshed and pending events are flushed before flag
                        // is reset.
                        session.updateTracked(session.getTracked());
                        session.flush();
                        session.flag = false;
                    } finally {
                        android.os.Trace.endSection();
                    }
                }
                break;
            }
            case 3: {
                Slider slider = (Slider) target;
                slider.setActiveThumbIndex(-1);
                slider.invalidate();
                break;
            }
            case 4: {
                PendingRunnable pendingRunnable = (PendingRunnable) target;
                // Runs the pending runnable at most once. If it throws, pending stays set, because
                // the clear comes after the call.
                Runnable localRunnable = pendingRunnable.pending;
                if (localRunnable != null) {
                    localRunnable.run();
                    pendingRunnable.pending = null;
                }
                break;
            }
            case 5: {
                CallbackGate gate = (CallbackGate) target;
                // scheduled is cleared first so a later request can reschedule. The callback fires
                // only with no pending work and not yet done, and it runs while gate.lock is held.
                synchronized (gate.lock) {
                    gate.scheduled = false;
                    int pending = gate.pendingCount;
                    if (pending == 0 && !gate.done) {
                        gate.callback.invoke();
                        gate.finish();
                    }
                    break;
                }
            }
            case 6: {
                Releasable releasable = (Releasable) target;
                releasable.release();
                break;
            }
            case 7: {
                View view = (View) target;
                ScreenshotCompanion companion = ScreenshotActivity.COMPANION;
                // 0 is View.VISIBLE.
                view.setVisibility(0);
                break;
            }
            case 8: {
                CacheEntry entry = (CacheEntry) target;
                AtomicReference ref = (AtomicReference) entry.ref;
                // ref is cleared before any lock is taken.
                ref.set(null);
                Map<String, Object> map = null;
                synchronized (entry) {
                    AtomicMarkableReference stateRef = (AtomicMarkableReference) entry.state;
                    // Only a marked entry is written. Its entries are copied under the snapshot's
                    // lock into an unmodifiable map, then the mark is cleared while keeping the
                    // same snapshot, so a repeat run with no new mark writes nothing.
                    if (stateRef.isMarked()) {
                        AtomicMarkableReference stateRef2 = (AtomicMarkableReference) entry.state;
                        Object rawState = stateRef2.getReference();
                        EntrySnapshot stateSnapshot = (EntrySnapshot) rawState;
                        synchronized (stateSnapshot) {
                            Map<String, Object> currentEntries = stateSnapshot.entries;
                            Map<String, Object> copy = new HashMap<>(currentEntries);
                            map = Collections.unmodifiableMap(copy);
                        }
                        AtomicMarkableReference finalRef = (AtomicMarkableReference) entry.state;
                        finalRef.set((EntrySnapshot) finalRef.getReference(), false);
                    }
                }
                // The store write happens outside both locks, keyed by writer.key and entry.id.
                Map<String, Object> toPersist = map;
                if (toPersist != null) {
                    EntryWriter writer = (EntryWriter) entry.writer;
                    Store store = (Store) writer.store;
                    String idBase = (String) writer.key;
                    store.put(idBase, toPersist, entry.id);
                }
                break;
            }
            case 9: {
                Session session = (Session) target;
                TaskQueue queue = (TaskQueue) session.handler;
                // Posts a DelayedTask tagged 10 to the session's handler queue rather than doing
                // work here.
                queue.post(new DelayedTask(session, (byte) 10));
                break;
            }
            case 10: {
                ads_mobile_sdk.ju2 action = (ads_mobile_sdk.ju2) target;
                ads_mobile_sdk.rw3 scheduler = (ads_mobile_sdk.rw3) action.a.get();
                long delay = action.e;
                // A positive delay posts a tag-13 instance, which lands in default and calls
                // scheduler.a() later. Zero or a negative delay calls it immediately.
                if (delay > 0L) {
                    scheduler.e.a(new DispatchRunnable(scheduler, (byte) 13), delay);
                } else {
                    scheduler.a();
                }
                break;
            }
            case 11: {
                ads_mobile_sdk.qy3 watcher = (ads_mobile_sdk.qy3) target;
                ads_mobile_sdk.py3 listener = new ads_mobile_sdk.py3(watcher);
                // Any failure while looking up or registering with the app-ops service is
                // swallowed, leaving no watch registered.
                try {
                    Object service = watcher.b.getSystemService("appops");
                    service.getClass();
                    AppOpsManager manager = (AppOpsManager) service;
                    manager.startWatchingActive(ads_mobile_sdk.qy3.h, watcher.c, listener);
                } catch (Throwable e) {
                }
                break;
            }
            case 12: {
                ads_mobile_sdk.ra2 watcher = (ads_mobile_sdk.ra2) target;
                ads_mobile_sdk.qa2 callback = new ads_mobile_sdk.qa2(watcher, (byte) 0);
                // Likewise, a failed connectivity lookup or callback registration is swallowed
                // silently.
                try {
                    Object service = watcher.a.getSystemService("connectivity");
                    service.getClass();
                    ConnectivityManager manager = (ConnectivityManager) service;
                    manager.registerDefaultNetworkCallback(callback);
                } catch (Throwable e) {
                }
                break;
            }
            // Reached by tag 13 and by any other unlisted tag.
            default: {
                ads_mobile_sdk.rw3 scheduler = (ads_mobile_sdk.rw3) target;
                scheduler.a();
                break;
            }
        }
    }
}
