package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of one theme's cell in a theme list.
 */
public class SingleThemeView extends FrameLayout {

  public SingleThemeView(Context context) {
    super(context);
  }

  public SingleThemeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
