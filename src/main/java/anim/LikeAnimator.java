package anim;

import android.view.View;

/**
 * The like button's switch: the "like" icon shrinks away, the "liked" icon grows in past its size
 * and settles back, then the listener is told.
 */
public final class LikeAnimator {

    public interface AnimListener {
        void onAnimEnd();
    }

    private LikeAnimator() {
    }

    public static void startLikeAnim(final View likeView, final View unlikeView, long shrinkDuration,
                                     final long growDuration, final long settleDuration, final AnimListener listener) {
        likeView.animate().scaleX(0f).scaleY(0f).setDuration(shrinkDuration).withEndAction(() -> {
            likeView.setVisibility(View.GONE);
            likeView.setScaleX(1f);
            likeView.setScaleY(1f);
            unlikeView.setScaleX(0f);
            unlikeView.setScaleY(0f);
            unlikeView.setVisibility(View.VISIBLE);
            unlikeView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(growDuration).withEndAction(() ->
                    unlikeView.animate().scaleX(1f).scaleY(1f).setDuration(settleDuration).withEndAction(() -> {
                        if (listener != null) {
                            listener.onAnimEnd();
                        }
                    }).start()).start();
        }).start();
    }
}
