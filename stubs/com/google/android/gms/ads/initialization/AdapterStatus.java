// Stand-in for AdMob's AdapterStatus (whether one mediation adapter has started); the Google Mobile
// Ads SDK can't be had here.
package com.google.android.gms.ads.initialization;

public final class AdapterStatus {
    private final State initializationState;

    public AdapterStatus(State initializationState) {
        this.initializationState = initializationState;
    }

    public State getInitializationState() {
        return initializationState;
    }

    @Override
    public String toString() {
        return initializationState.name();
    }

    public enum State {
        NOT_READY, READY
    }
}
