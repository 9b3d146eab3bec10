// Stand-in for Google Play Billing's BillingClient; the Play Store can't be had here. It connects
// at once, has no product details to sell and holds no purchase (the user is unpaid), unless a
// test sets products with setStoreSkuDetails or purchases with setStorePurchases. It never
// completes a purchase flow itself.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** What the store holds for this user, by SKU type: nothing unless a test sets it. */
    private static final Map<String, List<Purchase>> storePurchases = new HashMap<>();

    /**
     * Stand-in only, for tests: the purchases of this SKU type that the store reports from now on.
     * The app never calls it.
     */
    public static synchronized void setStorePurchases(String skuType, List<Purchase> purchases) {
        storePurchases.put(skuType, new ArrayList<>(purchases));
    }

    /** What the store sells, by SKU type: nothing unless a test sets it. */
    private static final Map<String, List<SkuDetails>> storeSkuDetails = new HashMap<>();

    /**
     * Stand-in only, for tests: the products of this SKU type (with their prices) that the store
     * describes from now on. The app never calls it.
     */
    public static synchronized void setStoreSkuDetails(String skuType, List<SkuDetails> details) {
        storeSkuDetails.put(skuType, new ArrayList<>(details));
    }

    private static synchronized List<SkuDetails> skuDetailsOf(SkuDetailsParams params) {
        List<SkuDetails> found = new ArrayList<>();
        List<SkuDetails> list = storeSkuDetails.get(params.getSkuType());
        if (list != null) {
            for (SkuDetails details : list) {
                if (params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
        }
        return found;
    }

    private static synchronized List<Purchase> purchasesOf(String skuType) {
        List<Purchase> list = storePurchases.get(skuType);
        return list == null ? Collections.<Purchase>emptyList() : new ArrayList<>(list);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient();
        }
    }

    private boolean connected;

    private BillingClient() {
    }

    public boolean isReady() {
        return connected;
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        connected = false;
    }

    /** Describes the asked SKUs that the store sells (none unless a test set them). */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!connected) {
            listener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), skuDetailsOf(params));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!connected) {
            listener.onQueryPurchasesResponse(disconnected(), new ArrayList<Purchase>());
            return;
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchasesOf(skuType));
    }

    /** There is no store to show, so no purchase flow can start. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No store in this build");
    }

    /** Acknowledges a purchase that the store holds; any other token is not owned. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!connected) {
            listener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        synchronized (BillingClient.class) {
            for (List<Purchase> list : storePurchases.values()) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
                        return;
                    }
                }
            }
        }
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token"));
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }
}
