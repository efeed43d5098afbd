// Stand-in for the task library's Task: a result or failure that arrives later, with listeners and
// continuations run once it does.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
    /** Posts to the main thread, where complete listeners run. */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private static final Executor DIRECT = Runnable::run;

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** A task that is already complete with the given result. */
    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    /** A task that has already failed with the given exception. */
    public static <T> Task<T> forException(Exception exception) {
        Task<T> task = new Task<>();
        task.setException(exception);
        return task;
    }

    /** Completes the task with a result; false when it was already complete. */
    public boolean setResult(T value) {
        return finish(value, null);
    }

    /** Fails the task; false when it was already complete. */
    public boolean setException(Exception e) {
        return finish(null, e == null ? new NullPointerException("null exception") : e);
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /** Successful: complete without a failure. */
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** The result; throws when the task is not complete or has failed. */
    public T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new IllegalStateException("Task failed", exception);
            }
            return result;
        }
    }

    /** The failure, or null when the task succeeded or is not complete. */
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Adds a complete listener, called on the main thread once the task completes. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        whenDone(MAIN_THREAD, () -> listener.onComplete(this));
        return this;
    }

    /** Adds a complete listener for the activity, called on the main thread once the task completes. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    /** Continues with the completed task (success or failure) on the executor. */
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        Task<R> next = new Task<>();
        whenDone(executor, () -> {
            try {
                chain(continuation.then(this), next);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    /**
     * Continues with the result when the task succeeds; a failure passes on. The continuation runs
     * on the thread that completes this task (or at once when it already has).
     */
    public <R> Task<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        return onSuccessTask(DIRECT, continuation);
    }

    /** Continues with the result on the executor when the task succeeds; a failure passes on. */
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<T, R> continuation) {
        Task<R> next = new Task<>();
        whenDone(executor, () -> {
            T value;
            synchronized (lock) {
                if (exception != null) {
                    next.setException(exception);
                    return;
                }
                value = result;
            }
            try {
                chain(continuation.then(value), next);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    private static <R> void chain(Task<R> source, Task<R> target) {
        if (source == null) {
            target.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        source.whenDone(DIRECT, () -> {
            if (source.isSuccessful()) {
                target.setResult(source.getResult());
            } else {
                target.setException(source.getException());
            }
        });
    }

    private void whenDone(Executor executor, Runnable action) {
        synchronized (lock) {
            if (!complete) {
                pending.add(() -> executor.execute(action));
                return;
            }
        }
        executor.execute(action);
    }

    private boolean finish(T value, Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }
}
