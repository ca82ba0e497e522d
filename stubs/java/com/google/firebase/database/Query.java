// Stand-in for the Firebase Realtime Database query: a path, an optional child ordering and a limit.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    final String orderBy;
    final int limit; // 0 = no limit

    Query(FirebaseDatabase db, List<String> path, String orderBy, int limit) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    /**
     * A second ordering replaces the first, where Firebase throws.
     */
    public Query orderByChild(String key) {
        return new Query(db, path, key, limit);
    }

    public Query limitToLast(int n) {
        if (n <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer");
        }
        return new Query(db, path, orderBy, n);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(listener);
    }

    /**
     * Does nothing here, whereas Firebase keeps this location synced in the local cache.
     */
    public void keepSynced(boolean keepSynced) {
    }

    static List<String> join(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                out.add(key);
            }
        }
        return List.copyOf(out);
    }
}
