// Stand-in for TopOn's ATNativeMaterial (the texts, pictures and views of one native ad); the TopOn
// SDK can't be had here, so a material holds texts and picture URLs and gives no SDK views.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

public class ATNativeMaterial {
    private final String title;
    private final String descriptionText;
    private final String callToActionText;
    private final String iconImageUrl;
    private final String mainImageUrl;
    private final int mainImageWidth;
    private final int mainImageHeight;
    private final String adChoiceIconUrl;

    public ATNativeMaterial(String title, String descriptionText, String callToActionText, String iconImageUrl,
                            String mainImageUrl, int mainImageWidth, int mainImageHeight, String adChoiceIconUrl) {
        this.title = title;
        this.descriptionText = descriptionText;
        this.callToActionText = callToActionText;
        this.iconImageUrl = iconImageUrl;
        this.mainImageUrl = mainImageUrl;
        this.mainImageWidth = mainImageWidth;
        this.mainImageHeight = mainImageHeight;
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public int getMainImageWidth() {
        return mainImageWidth;
    }

    public int getMainImageHeight() {
        return mainImageHeight;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public View getAdMediaView(ViewGroup parent) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }
}
