package subtype;

import android.text.TextUtils;

/**
 * Input styles (keyboard subtypes) are stored as "locale:layout" entries joined by ';'.
 */
public final class SubtypeUtils {
    public static final String SUBTYPE_SEPARATOR = ";";

    private SubtypeUtils() {
    }

    public static String joinSubtypes(String[] subtypes) {
        return TextUtils.join(SUBTYPE_SEPARATOR, subtypes);
    }
}
