package sticker;

import config.RemoteConfig;

/** Which service the keyboard's GIFs and stickers come from, as the remote config names it. */
public final class StickerSource {
    private static final StickerSource INSTANCE = new StickerSource();

    public enum SourceType {
        GIPHY,
        KIKA2,
    }

    private StickerSource() {
    }

    public static StickerSource getInstance() {
        return INSTANCE;
    }

    /** GIPHY unless the remote config names another source. */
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
