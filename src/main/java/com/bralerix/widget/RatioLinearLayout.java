package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * A LinearLayout of the Ratio widgets, as the theme menu's customize entry is laid out; no ratio is
 * set on it, so it measures like a plain LinearLayout.
 */
public class RatioLinearLayout extends LinearLayout {

  public RatioLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
