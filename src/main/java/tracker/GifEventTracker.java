package tracker;

import analytics.Analytics;
import android.os.Bundle;

/** Reports what happens to a GIF of the keyboard (SHOW, CLICK, SENT) as an analytics event. */
public final class GifEventTracker {
    private static final GifEventTracker INSTANCE = new GifEventTracker();

    private GifEventTracker() {
    }

    public static GifEventTracker getInstance() {
        return INSTANCE;
    }

    /** {@code action} of the GIF {@code gifId} at {@code position}, with the text drawn on it and its tag. */
    public void track(String action, String gifId, int position, String text, String tag) {
        Bundle params = new Bundle();
        params.putString("id", gifId);
        params.putInt("position", position);
        params.putString("text", text);
        params.putString("tag", tag);
        Analytics.getInstance().logEvent("gif_" + action.toLowerCase(java.util.Locale.ROOT), params, 2);
    }

    /** {@code action} of the GIF {@code resId} recommended for the word {@code tag}. */
    public void track(String tag, String action, String resId) {
        Bundle params = new Bundle();
        params.putString("id", resId);
        params.putString("tag", tag);
        Analytics.getInstance().logEvent("gif_" + action.toLowerCase(java.util.Locale.ROOT), params, 2);
    }
}
