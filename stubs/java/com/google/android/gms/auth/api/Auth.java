// Stand-in for Google Sign-In (a sign-in service): the sign-in screen is the host's. Its result intent names
// the account in extra "account" (it then stays the last signed-in account), or fails with extra "statusMessage".
package com.google.android.gms.auth.api;

import android.app.ActivityThread;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            String name = data.getStringExtra("account");
            if (name == null) {
                return new GoogleSignInResult(new Status(data.getStringExtra("statusMessage")), null);
            }
            GoogleSignIn.remember(ActivityThread.currentApplication(), name);
            return new GoogleSignInResult(new Status(null), new GoogleSignInAccount(name));
        }
    }
}
