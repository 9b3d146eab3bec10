package com.bralerix.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The app's image loading: the listener its lists attach to a load.
 */
public final class ImeGlideModule {

    private ImeGlideModule() {
    }

    /**
     * Lets Glide go on as usual: the error drawable on a failed load, else the loaded image.
     */
    public static class ImeRequestListener<R> implements RequestListener<R> {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<R> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(@NonNull R resource, @NonNull Object model, Target<R> target, @NonNull DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
