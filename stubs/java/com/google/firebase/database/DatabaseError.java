// Stand-in for the Firebase Realtime Database error: never raised by the in-memory tree.
package com.google.firebase.database;

public class DatabaseError {
}
