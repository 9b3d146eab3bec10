package utils;

import java.util.ArrayList;

/** Makes the mutable lists that the keyboard fills. */
public final class ListFactory {

    private ListFactory() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
