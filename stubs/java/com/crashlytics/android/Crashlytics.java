// Stand-in for Crashlytics, the crash-reporting kit: nothing is reported here.
package com.crashlytics.android;

public class Crashlytics {
}
