// Stand-in for the Facebook wrapper's lifecycle calls: no Facebook service here, each call is logged.
package com.screw.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {
    private static final String TAG = "Facebook";

    public static void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreate");
    }

    public static void onActivityPause() {
        Log.i(TAG, "onActivityPause");
    }

    public static void onActivityResume() {
        Log.i(TAG, "onActivityResume");
    }

    public static void onActivityDestroy() {
        Log.i(TAG, "onActivityDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
