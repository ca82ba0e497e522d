// Stand-in for a Google Analytics tracker: only its type is used.
package com.google.android.gms.analytics;

public class Tracker {
}
