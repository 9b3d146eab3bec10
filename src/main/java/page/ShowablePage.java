package page;

/**
 * A pager's page that is told when it comes on screen.
 */
public interface ShowablePage {
    void onShow();
}
