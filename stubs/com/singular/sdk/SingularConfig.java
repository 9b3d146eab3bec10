// Stand-in for the Singular SDK's SingularConfig (keys and options given to Singular.init); the SDK
// can't be had here.
package com.singular.sdk;

public class SingularConfig {
    private final String apiKey;
    private String facebookAppId;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
    }

    public SingularConfig withFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
        return this;
    }

    @Override
    public String toString() {
        return "SingularConfig{apiKey=" + apiKey + ", facebookAppId=" + facebookAppId + "}";
    }
}
