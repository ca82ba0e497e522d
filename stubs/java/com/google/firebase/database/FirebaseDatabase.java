// Stand-in for the Firebase Realtime Database client: one in-memory tree for the process.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    // Keys that are canonical 32-bit integers come first, in numeric order; the rest by string.
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private static FirebaseDatabase instance;
    private static Application instanceApp;

    private Object root; // null, a leaf value or a TreeMap
    private final Map<List<String>, Object> priorities = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    // One database per Application, so each Robolectric test (a new Application) starts empty.
    public static synchronized FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseDatabase();
            instanceApp = app;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, List.of());
    }

    // Applies every change, then notifies each value listener whose data actually changed, once.
    synchronized void write(Map<List<String>, Object> changes) {
        List<Registration> watching = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) {
            if (!r.once && changes.keySet().stream().anyMatch(p -> related(p, r.query.path))) {
                watching.add(r);
                before.add(read(r.query));
            }
        }
        for (Map.Entry<List<String>, Object> change : changes.entrySet()) {
            root = put(root, change.getKey(), 0, normalize(change.getValue()));
        }
        priorities.keySet().removeIf(p -> valueIn(root, p) == null);
        for (int i = 0; i < watching.size(); i++) {
            Object after = read(watching.get(i).query);
            if (!Objects.equals(before.get(i), after)) {
                post(watching.get(i), after);
            }
        }
    }

    synchronized void setPriority(List<String> path, Object priority) {
        if (priority == null || valueIn(root, path) == null) {
            priorities.remove(path);
        } else {
            priorities.put(path, normalize(priority));
        }
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Registration r = new Registration(query, listener, once);
        registrations.add(r);
        post(r, read(query));
    }

    synchronized void unlisten(ValueEventListener listener) {
        // The listener is removed from every query it was added to, unlike Firebase, which removes
        // it only from the query or reference that removeEventListener is called on.
        registrations.removeIf(r -> r.listener == listener);
    }

    // The snapshot is fixed now; delivery happens later on the main thread, if still registered.
    private void post(Registration r, Object value) {
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean live;
            synchronized (this) {
                live = r.once ? registrations.remove(r) : registrations.contains(r);
            }
            if (live) {
                r.listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private synchronized Object read(Query query) {
        Object value = copy(valueIn(root, query.path));
        if (!(value instanceof Map) || (query.orderBy == null && query.limit == 0)) {
            return value;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (query.orderBy != null) {
            List<String> childPath = Query.join(List.of(), query.orderBy);
            children.sort((a, b) -> compareValues(valueIn(a.getValue(), childPath), valueIn(b.getValue(), childPath)));
        }
        int from = query.limit > 0 ? Math.max(0, children.size() - query.limit) : 0;
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.subList(from, children.size())) {
            ordered.put(child.getKey(), child.getValue());
        }
        return ordered;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        if (!(node instanceof Map)) {
            if (value == null) {
                return node;
            }
            node = new TreeMap<String, Object>(KEY_ORDER);
        }
        Map<String, Object> map = (Map<String, Object>) node;
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object valueIn(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> out = new TreeMap<>(KEY_ORDER);
        ((Map<String, Object>) value).forEach((k, v) -> out.put(k, copy(v)));
        return out;
    }

    // Values as the database stores them: Long, Double, String, Boolean or a map; empty maps are null.
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            if (value.equals(ServerValue.TIMESTAMP)) {
                return System.currentTimeMillis();
            }
            Map<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) {
                    out.put(String.valueOf(e.getKey()), child);
                }
            }
            return out.isEmpty() ? null : out;
        }
        // Lists and other objects, such as a class with public fields or getters, throw here,
        // unlike Firebase, which stores a list under index keys and an object as a map of its
        // properties.
        throw new IllegalArgumentException("Unsupported database value: " + value.getClass().getName());
    }

    // Missing values first, then numbers by value, then anything else by its string form.
    private static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (ra == 1) {
            return a instanceof Long && b instanceof Long ? Long.compare((Long) a, (Long) b)
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Booleans and maps land here with strings and compare as text, unlike Firebase, which
        // puts false and true before numbers and maps after strings.
        return ra == 0 ? 0 : a.toString().compareTo(b.toString());
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Number ? 1 : 2;
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static Integer asInt(String key) {
        try {
            int n = Integer.parseInt(key);
            return String.valueOf(n).equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }
}
