package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for app indexing's Action (a Google service, not rebuilt).
 */
public final class Action {

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
