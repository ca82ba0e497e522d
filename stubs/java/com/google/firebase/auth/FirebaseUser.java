// Stand-in for a Firebase Auth user: the Firebase account plus at most one linked provider account.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {

    private final String uid;
    private final String providerUid;
    private final String displayName;

    FirebaseUser(String uid, String providerUid, String displayName) {
        this.uid = uid;
        this.providerUid = providerUid;
        this.displayName = displayName;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    // Entry 0 is this account; entry 1, only when a provider uid is set, the linked provider's.
    public List<UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(this);
        if (providerUid != null && !providerUid.isEmpty()) {
            data.add(() -> providerUid);
        }
        return data;
    }
}
