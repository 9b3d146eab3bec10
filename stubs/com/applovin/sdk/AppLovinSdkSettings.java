// Stand-in for AppLovin's AppLovinSdkSettings (the SDK's logging and debug switches); the AppLovin
// SDK can't be had here, and with nothing to log or debug the switches change nothing.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    public void setVerboseLogging(boolean enabled) {
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
    }
}
