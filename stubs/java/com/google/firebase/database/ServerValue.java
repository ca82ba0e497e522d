// Stand-in for the Firebase Realtime Database server values: a placeholder resolved when written.
package com.google.firebase.database;

import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Map.of(".sv", "timestamp");
}
