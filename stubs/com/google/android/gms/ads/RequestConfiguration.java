// Stand-in for AdMob's RequestConfiguration (settings for every ad request, such as test devices);
// the Google Mobile Ads SDK can't be had here, and its stand-in ads need no such settings.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static final class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
