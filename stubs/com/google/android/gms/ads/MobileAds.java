// Stand-in for AdMob's MobileAds (the SDK's start-up and settings); the Google Mobile Ads SDK can't
// be had here. Start-up answers at once that the SDK is ready; the request settings change nothing
// here; the ad inspector, which needs the SDK, closes at once without an error.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus ready = new AdapterStatus(AdapterStatus.State.READY);
        listener.onInitializationComplete(new InitializationStatus(
                Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready)));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(null);
    }
}
