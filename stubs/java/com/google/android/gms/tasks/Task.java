// Stand-in for Play services tasks: a task finished in this process, whose listeners run on the main thread's queue.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Listeners are posted to the main looper, and the activity given to addOnCompleteListener is
 * ignored, unlike Play services, which removes that listener when the activity stops.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    protected Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return post(() -> listener.onComplete(this));
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return post(() -> { if (isSuccessful()) listener.onSuccess(result); });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return post(() -> { if (!isSuccessful()) listener.onFailure(exception); });
    }

    private Task<T> post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
        return this;
    }
}
