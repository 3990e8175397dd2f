package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which is not served here: it writes each event and its bundle
 * to the log under the tag "FirebaseAnalytics".
 */
public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public interface Event {
        String SEARCH = "search";
        String SELECT_CONTENT = "select_content";
    }

    public interface Param {
        String SEARCH_TERM = "search_term";
        String CONTENT_TYPE = "content_type";
    }
}
