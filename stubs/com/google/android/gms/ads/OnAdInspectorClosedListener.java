// Stand-in for AdMob's OnAdInspectorClosedListener (hears the ad inspector close, with its error if
// it failed); the Google Mobile Ads SDK can't be had here.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
