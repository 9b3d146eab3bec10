/*
 * An image view that behaves as AppCompatImageView, offering the two constructors used from code
 * and from layouts.
 */
package com.bralerix.ui.adapter.holder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a recommended theme's banner.
 */
public class RoundAngleImageView extends AppCompatImageView {

  public RoundAngleImageView(Context context) {
    super(context);
  }

  public RoundAngleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
