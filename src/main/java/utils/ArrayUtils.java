package utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts between lists and the JSON array text they are stored as, and text to code points.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * The entries of a stored JSON array such as "[128514,10084]". Empty text gives an empty list
     * that cannot be changed; text that is no JSON array gives null.
     */
    public static List<Object> toList(String json) {
        if (json == null || json.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            JSONArray array = new JSONArray(json);
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public static String fromList(List<Object> list) {
        return new JSONArray(list).toString();
    }

    public static int[] toCodePointArray(String text) {
        return text.codePoints().toArray();
    }
}
