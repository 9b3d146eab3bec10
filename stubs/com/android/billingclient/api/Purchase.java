// Stand-in for Google Play Billing's Purchase: the store's signed purchase data (JSON) and its
// signature; the Play Store can't be had here. The fields are read from the JSON it is given.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** The SKUs bought: "productIds" when the data lists several, else "productId". */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }

    /** The data's "purchaseState", one of {@link PurchaseState}; unspecified when absent. */
    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", false);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
