package provider;

import com.bralerix.model.app.ConfigSticker2;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** The sticker popup's data: the tags it suggests for, and the apps and timings it works with. */
public interface PopupDataProvider {
    int getDelayWhenTyping();

    Set<String> getTags();

    List<String> getGifSearchWords();

    Map<String, ConfigSticker2.ApplicationInfo> getSupportedApps();

    long getGifShowTimeout();

    void onViewHidden();
}
