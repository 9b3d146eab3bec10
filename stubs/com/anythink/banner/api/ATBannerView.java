// Stand-in for TopOn's ATBannerView (a view that loads and shows banner ads); the TopOn SDK can't
// be had here. It loads on the main thread once loadAd() has returned, reports itself shown when it
// is first attached to a window, and earns nothing. It draws no creative, so it stays an empty
// frame.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId = "";
    private ATBannerListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setScenario(String scenarioId) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(this::answerLoad);
    }

    private void answerLoad() {
        if (destroyed) {
            return;
        }
        loaded = true;
        if (listener != null) {
            listener.onBannerLoaded();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !shown && !destroyed) {
            shown = true;
            if (listener != null) {
                listener.onBannerShow(new ATAdInfo(placementId, "Banner", 0, "", "Network", 0.0, "USD"));
            }
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
