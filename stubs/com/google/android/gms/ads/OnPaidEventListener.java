// Stand-in for AdMob's OnPaidEventListener (hears what a shown ad earned); the Google Mobile Ads SDK
// can't be had here, and its stand-in ads earn nothing, so it is never called.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
