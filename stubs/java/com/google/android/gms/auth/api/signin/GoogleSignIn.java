// Stand-in for Google Sign-In (a sign-in service): the last signed-in account is kept in the app's preferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class GoogleSignIn {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("GoogleSignIn", Context.MODE_PRIVATE);
    }

    /**
     * Not in Google Sign-In's public API; the Auth stub calls it on success.
     */
    public static void remember(Context context, String name) {
        preferences(context).edit().putString("account", name).commit();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = preferences(context).getString("account", null);
        return name == null ? null : new GoogleSignInAccount(name);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
