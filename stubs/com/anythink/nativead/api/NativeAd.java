// Stand-in for TopOn's NativeAd (one loaded native ad); the TopOn SDK can't be had here. Rendering
// puts the app's own content view into the container; prepare shows the ad at once, so the listener
// hears the impression, and a tap on a registered view is reported as a click. It earns nothing.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final ATNativeMaterial material;
    private final boolean nativeExpress;
    private final ATAdInfo adInfo;
    private ATNativeEventListener listener;
    private boolean destroyed;

    public NativeAd(String placementId, ATNativeMaterial material, boolean nativeExpress) {
        this.material = material;
        this.nativeExpress = nativeExpress;
        this.adInfo = new ATAdInfo(placementId, "Native", 0, "", "Network", 0.0, "USD");
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public boolean isNativeExpress() {
        return nativeExpress;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(ATNativeView view, View selfRenderView) {
        if (selfRenderView == null || selfRenderView.getParent() == view) {
            return;
        }
        if (selfRenderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
        }
        view.addView(selfRenderView);
    }

    public void prepare(final ATNativeView view, ATNativePrepareInfo info) {
        if (destroyed) {
            return;
        }
        List<View> clickViews = new ArrayList<>(info.getClickViewList());
        if (info instanceof ATNativePrepareExInfo) {
            clickViews.addAll(((ATNativePrepareExInfo) info).getCreativeClickViewList());
        }
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(view, adInfo);
                }
            });
        }
        if (listener != null) {
            listener.onAdImpressed(view, adInfo);
        }
    }

    public void destory() {
        destroyed = true;
        listener = null;
    }
}
