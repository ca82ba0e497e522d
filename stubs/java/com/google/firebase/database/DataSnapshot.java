// Stand-in for the Firebase Realtime Database snapshot: an immutable copy of one node's value.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    // Fills a new instance's public fields from the node's keys of the same names.
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Map)) {
            // A top-level number must already have the requested class here, so a stored Long read
            // as Integer fails, though Firebase converts it.
            if (type.isInstance(value)) {
                return type.cast(value);
            }
            throw new IllegalArgumentException("Cannot convert " + value + " to " + type.getName());
        }
        Map<?, ?> map = (Map<?, ?>) value;
        try {
            T out = type.getConstructor().newInstance();
            for (Field field : type.getFields()) {
                int mods = field.getModifiers();
                if (!Modifier.isStatic(mods) && !Modifier.isFinal(mods) && map.containsKey(field.getName())) {
                    field.set(out, convert(map.get(field.getName()), field.getType()));
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot fill " + type.getName(), e);
        }
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    private static Object convert(Object v, Class<?> t) {
        // Any value becomes a String here, where Firebase refuses to map a number or boolean to a
        // String field.
        if (t == String.class) {
            return v.toString();
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == int.class || t == Integer.class) {
                return n.intValue();
            }
            if (t == long.class || t == Long.class) {
                return n.longValue();
            }
            if (t == double.class || t == Double.class) {
                return n.doubleValue();
            }
            if (t == float.class || t == Float.class) {
                return n.floatValue();
            }
        }
        if ((t == boolean.class || t == Boolean.class) && v instanceof Boolean) {
            return v;
        }
        if (t.isInstance(v)) {
            return v;
        }
        throw new IllegalArgumentException("Cannot convert " + v + " to " + t.getName());
    }
}
