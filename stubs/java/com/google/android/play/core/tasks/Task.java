// Stand-in for the Play in-app update library (com.google.android.play.core); this copy never reports an update.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The outcome of an asynchronous call, already settled when handed out. Listeners run on the main
 * thread, posted after they are added, as the store's answers would arrive.
 */
public final class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final T result;
    private final Exception failure;

    private Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> succeeded(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failed(Exception failure) {
        return new Task<>(null, failure);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (failure == null) {
            MAIN.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            MAIN.post(() -> listener.onFailure(failure));
        }
        return this;
    }
}
