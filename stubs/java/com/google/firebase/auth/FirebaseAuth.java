// Stand-in for Firebase Auth (a sign-in service): the signed-in user comes from system properties.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    // firebase.auth.uid, firebase.auth.providerUid and firebase.auth.name, read on every call.
    public FirebaseUser getCurrentUser() {
        String uid = System.getProperty("firebase.auth.uid");
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        return new FirebaseUser(uid, System.getProperty("firebase.auth.providerUid"), System.getProperty("firebase.auth.name"));
    }
}
