// Stand-in for AdMob's AdValue (the revenue of one paid ad event); the Google Mobile Ads SDK
// can't be had here. The app only passes it on.
package com.google.android.gms.ads;

public class AdValue {
}
