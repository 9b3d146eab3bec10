package event;

import java.util.Locale;

/** Builds analytics event names. */
public final class EventNames {
    /** Analytics keeps at most this many characters of an event name. */
    private static final int MAX_LENGTH = 40;

    private EventNames() {
    }

    /**
     * The event name joined with each non-empty part by "_", in lower case, with anything but
     * letters, digits and "_" turned into "_": ("kb_gif_show", "KIKA2", "good night") gives
     * "kb_gif_show_kika2_good_night".
     */
    public static String format(String event, String... parts) {
        StringBuilder name = new StringBuilder(event);
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                name.append('_').append(part);
            }
        }
        String result = name.toString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        return result.length() > MAX_LENGTH ? result.substring(0, MAX_LENGTH) : result;
    }
}
