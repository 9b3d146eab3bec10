package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A CardView whose height follows its width: height = width / ratio. A ratio of 0 or less (the
 * default) measures like a plain CardView.
 */
public class RatioCardView extends CardView {
  private float ratio;

  public RatioCardView(Context context) {
    super(context);
  }

  public RatioCardView(Context context, AttributeSet attrs) {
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
