// Stand-in for Google Play services' OnCompleteListener; Play services can't be had here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
