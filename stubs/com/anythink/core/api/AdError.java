// Stand-in for TopOn's AdError (why a load or a show failed); the TopOn SDK can't be had here. The
// app reads the network's message and the full description for its logs.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String platformMSG;

    public AdError(String code, String platformMSG) {
        this.code = code;
        this.platformMSG = platformMSG;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public String getFullErrorInfo() {
        return "code: " + code + ", platformMSG: " + platformMSG;
    }

    /** Returns the description rather than printing it. */
    public String printStackTrace() {
        return getFullErrorInfo();
    }
}
