// Stand-in for Google Play Billing's SkuDetails: the store's description of one product (JSON);
// the Play Store can't be had here, and the stand-in store describes only what a test sets.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceAmountMicros() {
        return json.optLong("priceAmountMicros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("priceCurrencyCode");
    }

    public String getOriginalPrice() {
        return json.optString("originalPrice", getPrice());
    }

    public String getFreeTrialPeriod() {
        return json.optString("freeTrialPeriod");
    }
}
