// Stand-in for the Firebase Realtime Database reference: a writable location in the in-memory tree.
package com.google.firebase.database;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    private static long lastPushId;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, 0);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, join(this.path, path));
    }

    // Keys are zero-padded (millis * 1000 + counter), so each sorts after every earlier one.
    public DatabaseReference push() {
        long id;
        synchronized (DatabaseReference.class) {
            id = lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        }
        return child(String.format("%019d", id));
    }

    public void setValue(Object value) {
        db.write(Collections.singletonMap(path, value));
    }

    public void updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> changes = new LinkedHashMap<>();
        update.forEach((key, value) -> changes.put(join(path, key), value));
        db.write(changes);
    }

    public void setPriority(Object priority) {
        db.setPriority(path, priority);
    }
}
