package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The detail screens' main container, holding the page's content.
 */
public class SwipeBackLayout extends FrameLayout {

  public SwipeBackLayout(Context context) {
    super(context);
  }

  public SwipeBackLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
