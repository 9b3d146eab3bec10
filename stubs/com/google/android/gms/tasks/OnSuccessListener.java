// Stand-in for Google Play services' OnSuccessListener; Play services can't be had here.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
