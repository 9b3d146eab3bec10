package sticker;

import config.RemoteConfig;

/**
 * Where the keyboard's GIFs and stickers come from; remote config's "sticker_source" names the
 * source, GIPHY when it names none.
 */
public final class StickerSource {
    public enum SourceType {
        GIPHY, KIKA2
    }

    private static final StickerSource INSTANCE = new StickerSource();

    private StickerSource() {
    }

    public static StickerSource getInstance() {
        return INSTANCE;
    }

    public SourceType getSourceType() {
        String name = RemoteConfig.getInstance().getString("sticker_source", SourceType.GIPHY.name());
        for (SourceType type : SourceType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return SourceType.GIPHY;
    }
}
