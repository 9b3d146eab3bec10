package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.HashMap;
import java.util.regex.PatternSyntaxException;

/**
 * The device's orientation and display width, and values that resources set per device.
 *
 * <p>A per-device array holds items "CONDITIONS,VALUE". CONDITIONS are KEY=regex pairs joined by
 * ':' and are matched against the build keys below (for example "MODEL=Pixel 7:MANUFACTURER=Google");
 * an item with empty conditions (",VALUE") is the value for every other device.
 */
public final class DeviceConfig {
    public static final String[] buildKeysAndValues = {
            "HARDWARE", Build.HARDWARE,
            "MODEL", Build.MODEL,
            "BRAND", Build.BRAND,
            "MANUFACTURER", Build.MANUFACTURER
    };
    public static final HashMap<String, String> buildKeyValues = new HashMap<>();
    public static final String buildKeyValuesDebugString;
    /** Values already found, by resource name; a device without a value maps to null. */
    public static final HashMap<String, String> deviceOverrideValueMap = new HashMap<>();

    static {
        StringBuilder debug = new StringBuilder();
        for (int i = 0; i + 1 < buildKeysAndValues.length; i += 2) {
            buildKeyValues.put(buildKeysAndValues[i], buildKeysAndValues[i + 1]);
            debug.append('[').append(buildKeysAndValues[i]).append("=").append(buildKeysAndValues[i + 1]).append(']');
        }
        buildKeyValuesDebugString = debug.toString();
    }

    private DeviceConfig() {
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getDisplayWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    /** The docked keyboard spans the display. */
    public static int getDefaultKeyboardWidth(Resources res) {
        return getDisplayWidth(res);
    }

    /**
     * The value of the array item whose conditions this device meets, else of the item without
     * conditions, else null. The first item that matches wins.
     */
    public static synchronized String getDeviceOverrideValue(Resources res, int overrideResId) {
        final String key = res.getResourceEntryName(overrideResId);
        if (deviceOverrideValueMap.containsKey(key)) {
            return deviceOverrideValueMap.get(key);
        }
        String value = null;
        String fallback = null;
        for (String item : res.getStringArray(overrideResId)) {
            final int comma = item.lastIndexOf(',');
            if (comma < 0) {
                continue;
            }
            final String conditions = item.substring(0, comma).trim();
            final String itemValue = item.substring(comma + 1).trim();
            if (conditions.isEmpty()) {
                fallback = itemValue;
            } else if (matchesDevice(conditions)) {
                value = itemValue;
                break;
            }
        }
        if (value == null) {
            value = fallback;
        }
        deviceOverrideValueMap.put(key, value);
        return value;
    }

    private static boolean matchesDevice(String conditions) {
        for (String condition : conditions.split(":")) {
            final int eq = condition.indexOf('=');
            if (eq < 0) {
                return false;
            }
            final String actual = buildKeyValues.get(condition.substring(0, eq));
            try {
                if (actual == null || !actual.matches(condition.substring(eq + 1))) {
                    return false;
                }
            } catch (PatternSyntaxException e) {
                return false;
            }
        }
        return true;
    }
}
