// Stand-in for Google Play services' CancellationToken (lets a caller cancel a pending call); Play
// services can't be had here.
package com.google.android.gms.tasks;

public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();

    public abstract CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
