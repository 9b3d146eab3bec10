package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width: height = width / ratio. A ratio of 0 or less (the
 * default) measures like a plain FrameLayout.
 */
public class RatioFrameLayout extends FrameLayout {
  private float ratio;

  public RatioFrameLayout(Context context) {
    super(context);
  }

  public RatioFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public float getRatio() {
    return ratio;
  }

  public void setRatio(float ratio) {
    this.ratio = ratio;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, RatioMeasure.heightSpec(widthMeasureSpec, heightMeasureSpec, ratio));
  }
}
