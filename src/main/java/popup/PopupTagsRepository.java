/*
 * Holds the data that popups match against: a set of lowercase tags, GIF search words, supported
 * apps keyed by package, a typing delay and a GIF timeout. Remote config supplies the words, the
 * apps and the timeout. Tags and the delay come from a config file downloaded into a 2 MB disk
 * cache, or from a bundled asset when no source is given and no tags are loaded. Tag parsing runs
 * on an IO worker and refills the tag set in place, and onViewHidden reloads everything and
 * flushes the cache.
 */
package popup;

import analytics.Analytics;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.application.AppInstance;
import com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig.PopupTagsConfig;
import com.bralerix.model.app.ConfigSticker2;
import com.bralerix.request.RequestManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

import okio.Okio;

import provider.PopupDataProvider;

import tags.DefaultTagConfigSource;
import tags.TagConfigSource;

import storage.BitmapFileWriter;
import util.ErrorReporter;
import config.RemoteConfig;

public class PopupTagsRepository implements PopupDataProvider {
    /**
     * Synchronized because parseTags fills this set on a worker thread while callers read it.
     */
    private Set<String> tags;
    private List<String> gifSearchWords;
    private long gifTimeout = 5000;
    private Map<String, ConfigSticker2.ApplicationInfo> applications;
    private int delayWhenTyping = 20;
    /**
     * True means tags should be fetched again. It turns false once tags load from the online
     * source, after which fetchTags skips while the set is non-empty.
     */
    private boolean useOnlineTags = true;

    private TagConfigSource tagConfigSource;
    private Context context;
    private DiskLruCache diskCache;

    public PopupTagsRepository(Context context) {
        this.tags = Collections.synchronizedSet(new HashSet<>());
        applications = new HashMap<>();
        this.context = context;
        // Keeps one value per entry, with a 2 MB size limit, stored in the bitmap cache directory.
        diskCache = new DiskLruCache(FileSystem.SYSTEM, BitmapFileWriter.getCacheDir(AppInstance.getInstance().getContext()), 1, 1, 2 * 1024 * 1024, TaskRunner.INSTANCE);
        initTagSource();
        // loadConfig starts the first tag fetch on a worker, so tags may still be empty right
        // after construction.
        loadConfig();
    }

    private void loadConfig() {
        try {
            gifSearchWords = LoganSquare.parseList(RemoteConfig.getInstance().getString("gif_search_recommend_words"), String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<ConfigSticker2.ApplicationInfo> tempList = LoganSquare.parseList(RemoteConfig.getInstance().getString("popup_support_applications"), ConfigSticker2.ApplicationInfo.class);
            // A missing or empty list keeps the previous map; if two entries share a package name,
            // the later one replaces the earlier.
            if (tempList != null && tempList.size() > 0) {
                applications.clear();
                for (int i = 0; i < tempList.size(); i++) {
                    applications.put(tempList.get(i).packageName, tempList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fetchTags();
    }

    private void fetchTags() {
        try {
            // After an online load, the tags set has entries and useOnlineTags is false, so this
            // returns early. After an asset load, the flag is true, so the online source is tried
            // again.
            if (tags.size() != 0 && !useOnlineTags) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Pair<String, String> configSource = tagConfigSource.getConfig();
        // The pair holds a cache key first and a download URL second, which is how parseTags uses
        // them.
        WorkMan.getInstance().obtain(configSource).submit(WorkMode.IO(), this::parseTags);
    }

    private void parseTags(Pair<String, String> configSources) {
        InputStream inputStream = null;
        PopupTagsConfig config = null;

        // The bundled asset is used only when the source is incomplete and no tags are loaded yet.
        if ((configSources == null || TextUtils.isEmpty(configSources.first) || TextUtils.isEmpty(configSources.second)) && tags.size() == 0) {
            try {
                inputStream = context.getAssets().open("tags_all_829");
                config = LoganSquare.parse(inputStream, PopupTagsConfig.class);
                useOnlineTags = true;
                Analytics.getInstance().reportEvent("normal_tag_use_local", 2);
            } catch (Exception e) {
                ErrorReporter.report("popup", e.getMessage());
            } finally {
                BitmapFileWriter.closeQuietly(inputStream);
            }
        } else {
            try {
                // Downloads into the cache under the key only when no entry exists, so later calls
                // reuse the stored file.
                if (diskCache.get(configSources.first) == null) {
                    RequestManager.h().b(new Request.Builder().
                            url(configSources.second).build(), diskCache, configSources.first);
                }

                // Reads value index 0, the only one, since the cache keeps one value per entry.
                inputStream = Okio.buffer(diskCache.get(configSources.first).getSource(0)).inputStream();
                config = LoganSquare.parse(inputStream, PopupTagsConfig.class);
                useOnlineTags = false;
                Analytics.getInstance().reportEvent("normal_tag_use_online", 2);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                BitmapFileWriter.closeQuietly(inputStream);
            }
        }

        // A failed parse leaves config null, so the current tags and delay stay unchanged.
        if (config != null) {
            if (config.tags != null) {
                // The set is cleared and refilled rather than swapped, so the set returned by
                // getTags stays the same object. Empty entries are skipped and the rest are
                // lowercased, so "Happy" is stored as "happy".
                tags.clear();
                for (int i = 0; i < config.tags.length; i++) {
                    if (!TextUtils.isEmpty(config.tags[i])) {
                        tags.add(config.tags[i].toLowerCase());
                    }
                }
                config.tags = null;
            }
            // Only a positive value replaces the current delay, which starts at 20.
            if (config.delayWhenTyping > 0) {
                delayWhenTyping = config.delayWhenTyping;
            }
        }
    }

    @Override
    public int getDelayWhenTyping() {
        return delayWhenTyping;
    }

    @Override
    public Set<String> getTags() {
        return tags;
    }

    @Override
    public List<String> getGifSearchWords() {
        return gifSearchWords;
    }

    @Override
    public Map<String, ConfigSticker2.ApplicationInfo> getSupportedApps() {
        return applications;
    }

    @Override
    public long getGifShowTimeout() {
        try {
            // Read fresh on every call; a non-numeric value falls back to 5000.
            gifTimeout = Integer.parseInt(RemoteConfig.getInstance().getString("gifShowTimeout", "5000"));
        } catch (Exception e) {
            gifTimeout = 5000;
        }
        return gifTimeout;
    }

    @Override
    public void onViewHidden() {
        // Also refetches tags, because loadConfig ends with fetchTags.
        loadConfig();
        if (diskCache != null) {
            try {
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initTagSource() {
        tagConfigSource = new DefaultTagConfigSource();
    }
}
