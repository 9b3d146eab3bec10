// Stand-in for UMP's ConsentRequestParameters (what a consent update is asked with); the UMP SDK
// can't be had here, and its answer doesn't depend on them.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
