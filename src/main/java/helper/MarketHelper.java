package helper;

import android.content.Context;

import app.util.Navigation;

/**
 * The store page of an app, with the referrer that tells where the user came from.
 */
public final class MarketHelper {

    private MarketHelper() {
    }

    /** The store app's page of the package; the referrer is passed on as given (already encoded). */
    public static String buildMarketUrl(String referrer, String packageName) {
        return "market://details?id=" + packageName + "&referrer=" + referrer;
    }

    /** Opens the page; without an app to show it, nothing happens. */
    public static void openMarket(Context context, String url) {
        Navigation.INSTANCE.openUrl(context, url);
    }
}
