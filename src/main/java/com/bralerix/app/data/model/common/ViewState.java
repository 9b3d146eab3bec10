package com.bralerix.app.data.model.common;

/**
 * The state of a screen's load: 1 loading, 2 loaded, 3 empty or failed, with what was loaded
 * (which may be null while loading).
 */
public class ViewState<T> {
    private final int state;
    private final T date;

    public ViewState(int state, T date) {
        this.state = state;
        this.date = date;
    }

    public int getState() {
        return state;
    }

    public T getDate() {
        return date;
    }
}
