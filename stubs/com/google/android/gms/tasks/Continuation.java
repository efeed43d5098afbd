// Stand-in for the task library's Continuation: turns a completed task, whatever its outcome, into
// the next result (a task, for continueWithTask).
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
