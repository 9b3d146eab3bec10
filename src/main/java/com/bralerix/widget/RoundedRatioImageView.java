package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A theme's preview image: a RatioImageView, its height following its width.
 */
public class RoundedRatioImageView extends RatioImageView {

  public RoundedRatioImageView(Context context) {
    super(context);
  }

  public RoundedRatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
