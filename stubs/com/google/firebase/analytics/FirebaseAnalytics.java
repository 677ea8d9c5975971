// Stand-in for Firebase Analytics (not served here): it records the events that the app logs, for a test to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Keeps only the name; params are dropped and nothing is sent.
        events.add(name);
    }
}
