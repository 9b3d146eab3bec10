// Stand-in for AppLovin MAX's MaxNativeAdView (a native ad inflated from the binder's layout); the
// MAX SDK can't be had here, so the layout's views stay as the layout draws them.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        if (binder.layoutId != 0 && binder.layoutId != -1) {
            LayoutInflater.from(context).inflate(binder.layoutId, this, true);
        }
    }
}
