// Stand-in for Google Play services' OnTokenCanceledListener; Play services can't be had here.
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
    void onCanceled();
}
