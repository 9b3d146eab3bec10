// Stand-in for TopOn's ATSDK (the SDK's start-up and settings); the TopOn SDK can't be had here.
// Start-up keeps the app id; with nothing to log or upload, the debug and GDPR settings change
// nothing; the test device info names this stand-in.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    private static String appId;

    private ATSDK() {
    }

    public static void init(Context context, String id, String appKey) {
        appId = id;
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo("TopOn stand-in, app id " + appId);
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
    }

    public interface DeviceInfoCallback {
        void deviceInfo(String info);
    }
}
