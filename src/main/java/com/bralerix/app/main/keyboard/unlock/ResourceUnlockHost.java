package com.bralerix.app.main.keyboard.unlock;

import com.bralerix.app.ad.BannerAd;
import com.bralerix.app.ad.InterstitialAd2;

/**
 * A screen whose resource the unlock sheet unlocks: it names the sheet's ads and its success
 * title, unlocks and applies the resource, and takes the sheet as the listener of the download
 * that follows.
 */
public interface ResourceUnlockHost {
    /** The ad shown inside the sheet. */
    BannerAd getEmbeddedAd();

    /** The rewarded ad that unlocks the resource. */
    InterstitialAd2 getUnlockAd();

    String getUnlockedTitle();

    void setResourceListener(ResourceDownloadListener listener);

    void unlockResource();

    void applyResource();
}
