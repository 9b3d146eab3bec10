// Stand-in for Google Play services' OnFailureListener; Play services can't be had here.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
