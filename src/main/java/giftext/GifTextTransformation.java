/*
 * GifDrawableTransformation wraps the inner FrameText, a bitmap transformation, and has the GIF
 * apply it to each frame as it is decoded. FrameText draws onto a copy of the frame. Text and
 * colour together make up the cache key and equality, so GIFs with different captions are cached
 * apart.
 */
package giftext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Writes a text across the lower part of every frame of a GIF, in the GIF's text colour with a
 * dark outline, sized to fit the frame's width.
 */
public class GifTextTransformation implements Transformation<GifDrawable> {

    private final String text;
    private final int color;
    private final GifDrawableTransformation frames;

    public GifTextTransformation(Context context, String text, int color) {
        // A null text becomes empty, so equals, hashCode and the cache key never meet null.
        this.text = text == null ? "" : text;
        this.color = color;
        this.frames = new GifDrawableTransformation(new FrameText());
    }

    @NonNull
    @Override
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource,
                                           int outWidth, int outHeight) {
        return frames.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The prefix keeps this key apart from other transformations' keys; for example, white
        // text "Hi" gives "gif_text:-1:Hi".
        messageDigest.update(("gif_text:" + color + ":" + text).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Glide needs equals and hashCode to agree with the cache key, so all three use only the
        // text and the colour.
        return o instanceof GifTextTransformation
                && ((GifTextTransformation) o).text.equals(text) && ((GifTextTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + color;
    }

    private class FrameText extends BitmapTransformation {
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            if (TextUtils.isEmpty(text)) {
                // Empty text returns the frame itself, with no copy made.
                return toTransform;
            }
            // The frame may be immutable, so the drawing goes onto a mutable ARGB_8888 copy.
            Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            // The size starts at a sixth of the frame height, then shrinks to fit 90% of the
            // width: on a 200-wide frame, text 300 wide at size 20 becomes 20*180/300 = 12.
            paint.setTextSize(result.getHeight() / 6f);
            float width = paint.measureText(text);
            if (width > result.getWidth() * 0.9f) {
                paint.setTextSize(paint.getTextSize() * result.getWidth() * 0.9f / width);
            }
            float x = result.getWidth() / 2f;
            float y = result.getHeight() - paint.getTextSize() / 2f;
            // The black stroke is drawn first, so the fill in the chosen colour covers its inner
            // half and leaves a dark outline.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(paint.getTextSize() / 8f);
            paint.setColor(0xFF000000);
            canvas.drawText(text, x, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawText(text, x, y, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Sharing the outer key makes the cached frames change with the text and colour.
            GifTextTransformation.this.updateDiskCacheKey(messageDigest);
        }
    }
}
