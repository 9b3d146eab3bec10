package com.bralerix.widget;

import android.view.View.MeasureSpec;

/**
 * The measure rule shared by the Ratio views.
 */
final class RatioMeasure {
  private RatioMeasure() {
  }

  /**
   * An exact height of width / ratio when the width is bounded and the ratio positive; otherwise
   * the given height spec. For example, width 400 and ratio 2 give height 200.
   */
  static int heightSpec(int widthMeasureSpec, int heightMeasureSpec, float ratio) {
    if (ratio <= 0f || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      return heightMeasureSpec;
    }
    int height = Math.round(MeasureSpec.getSize(widthMeasureSpec) / ratio);
    return MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
  }
}
