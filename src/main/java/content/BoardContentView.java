package content;

/**
 * The content shown on the keyboard's current board, with the id container_view in the keyboard's
 * view.
 */
public interface BoardContentView {
    /** Shows the content again from its data. */
    void refresh();
}
