package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The VIP screens' call-to-action button: a text with the layout's button background.
 */
public class FlashButton extends AppCompatTextView {

  public FlashButton(Context context) {
    super(context);
  }

  public FlashButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
