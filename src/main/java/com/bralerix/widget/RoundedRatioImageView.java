package com.bralerix.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A {@link RatioImageView} whose picture is clipped to corners rounded by 8dp.
 */
public class RoundedRatioImageView extends RatioImageView {

  public RoundedRatioImageView(Context context) {
    this(context, null);
  }

  public RoundedRatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    final float radius = 8 * context.getResources().getDisplayMetrics().density;
    setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
      }
    });
    setClipToOutline(true);
  }
}
