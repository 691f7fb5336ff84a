package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services API (a Google service, not rebuilt).
 */
public final class Api {
}
