package tags;

import android.text.TextUtils;

import androidx.core.util.Pair;

import config.RemoteConfig;

/**
 * The tag file named by remote config: "popup_tags_url" is its address and "popup_tags_version"
 * its version, which makes the cache key, so a new version is downloaded again. Without an
 * address both are null and the bundled file is used.
 */
public class DefaultTagConfigSource implements TagConfigSource {
    @Override
    public Pair<String, String> getConfig() {
        String url = RemoteConfig.getInstance().getString("popup_tags_url", "");
        if (TextUtils.isEmpty(url)) {
            return new Pair<>(null, null);
        }
        String version = RemoteConfig.getInstance().getString("popup_tags_version", "0");
        return new Pair<>("tags_" + version.toLowerCase().replaceAll("[^a-z0-9_-]", "_"), url);
    }
}
