package post;

/** A view where the user writes what is sent; its text is what the big emoji are fetched for. */
public interface PostView {
    String getText();
}
