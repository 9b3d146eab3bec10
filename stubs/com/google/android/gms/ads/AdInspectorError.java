// Stand-in for AdMob's AdInspectorError (why the ad inspector failed); the Google Mobile Ads SDK
// can't be had here.
package com.google.android.gms.ads;

public final class AdInspectorError extends AdError {
    public AdInspectorError(int code, String message) {
        super(code, message);
    }
}
