// Stand-in for AdMob's OnInitializationCompleteListener (hears the SDK's start-up end); the Google
// Mobile Ads SDK can't be had here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
