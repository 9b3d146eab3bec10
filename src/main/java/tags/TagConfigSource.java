package tags;

import androidx.core.util.Pair;

/** Where the sticker popup's tag file comes from: its cache key (first) and its URL (second). */
public interface TagConfigSource {
    Pair<String, String> getConfig();
}
