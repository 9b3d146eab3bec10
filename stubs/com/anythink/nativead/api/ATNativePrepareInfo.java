// Stand-in for TopOn's ATNativePrepareInfo (the views a self-rendered native ad registers before it
// is shown); the TopOn SDK can't be had here.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private View mainImageView;
    private View titleView;
    private View descView;
    private View iconView;
    private View ctaView;
    private View adLogoView;
    private List<View> clickViewList = new ArrayList<>();

    public void setMainImageView(View view) {
        mainImageView = view;
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public void setDescView(View view) {
        descView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setCtaView(View view) {
        ctaView = view;
    }

    public void setAdLogoView(View view) {
        adLogoView = view;
    }

    public void setClickViewList(List<View> views) {
        clickViewList = views == null ? new ArrayList<>() : views;
    }

    List<View> getClickViewList() {
        return clickViewList;
    }
}
