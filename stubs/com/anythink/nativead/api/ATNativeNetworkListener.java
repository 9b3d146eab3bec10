// Stand-in for TopOn's ATNativeNetworkListener (how a native ad request ends); the TopOn SDK can't be
// had here.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);
}
