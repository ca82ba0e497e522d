// Stand-in for Firebase Auth's per-provider account information.
package com.google.firebase.auth;

public interface UserInfo {

    String getUid();
}
