package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text on a recommended text card (layout recommend_text_layout_card). */
public class LayoutSensitiveTextView extends AppCompatTextView {

  public LayoutSensitiveTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
