// Stand-in for Google Play services' Task (the result of an asynchronous call, success or
// failure); Play services can't be had here. Tasks of this stand-in are already complete.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    /** The result of a successful task; a failed task throws its exception wrapped. */
    public abstract TResult getResult();

    /** Calls the listener once the task is complete: at once, as every task here is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** Calls the listener with the result if the task succeeded. */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    /** Calls the listener with the exception if the task failed. */
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
