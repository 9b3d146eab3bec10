// Stand-in for AdMob's NativeAdView (the frame that holds one native ad's views); the Google
// Mobile Ads SDK can't be had here, so it is a plain FrameLayout. The SDK watches the views
// registered here for impressions and clicks; the stand-in counts neither, so it takes them and
// the ad without keeping them.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAd ad) {
    }
}
