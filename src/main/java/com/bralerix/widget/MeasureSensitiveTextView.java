package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text of one suggested word (layout suggestion_word). */
public class MeasureSensitiveTextView extends AppCompatTextView {

  public MeasureSensitiveTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
