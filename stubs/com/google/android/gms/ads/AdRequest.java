// Stand-in for AdMob's AdRequest (the targeting sent with a load); the Google Mobile Ads SDK can't
// be had here, and the app sends none.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
