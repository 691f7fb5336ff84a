package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for app indexing (a Google service, not rebuilt): starting and ending an action
 * reports nothing anywhere.
 */
public final class AppIndex {
    public static final Api API = new Api();

    public static final class AppIndexApi {
        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
