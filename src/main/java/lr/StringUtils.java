package lr;

import java.util.ArrayList;

/**
 * String helpers: key label and CSV parsing for the keyboard's resource strings, and null-safe
 * comparisons.
 */
public final class StringUtils {
    private static final char ESCAPE = '\\';

    private StringUtils() {
    }

    /**
     * Splits a comma-separated resource string. A comma after a backslash belongs to the entry, and
     * the backslash stays for {@link #parseLabel(String)}. Empty text gives an empty array.
     */
    public static String[] parseCsvString(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        ArrayList<String> entries = new ArrayList<>();
        StringBuilder entry = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ESCAPE && i + 1 < text.length()) {
                entry.append(c).append(text.charAt(++i));
            } else if (c == ',') {
                entries.add(entry.toString());
                entry.setLength(0);
            } else {
                entry.append(c);
            }
        }
        entries.add(entry.toString());
        return entries.toArray(new String[0]);
    }

    /**
     * The label of a key spec: the part before an unescaped '|' (which starts the output text),
     * with escaping backslashes removed. Example: "\\," gives "," and "a|b" gives "a".
     */
    public static String parseLabel(String spec) {
        StringBuilder label = new StringBuilder();
        for (int i = 0; i < spec.length(); i++) {
            char c = spec.charAt(i);
            if (c == ESCAPE && i + 1 < spec.length()) {
                label.append(spec.charAt(++i));
            } else if (c == '|') {
                break;
            } else {
                label.append(c);
            }
        }
        return label.toString();
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == null && b == null;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) {
            return false;
        }
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }

    /**
     * Whether a class name names the given simple name: equal, or ending in "." plus the name.
     */
    public static boolean matches(String className, String simpleName, boolean ignoreCase) {
        if (className == null || simpleName == null) {
            return false;
        }
        String name = ignoreCase ? className.toLowerCase() : className;
        String simple = ignoreCase ? simpleName.toLowerCase() : simpleName;
        return name.equals(simple) || name.endsWith("." + simple);
    }

    /** The decimal number, or null when the text is not one. */
    public static Integer parseIntOrNull(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
