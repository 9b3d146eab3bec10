package com.android.inputmethod.latin.suggestions;

import android.content.Context;
import android.util.AttributeSet;

import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;

/** The panel of further suggested words, laid out as more keys (layout more_suggestions). */
public class MoreSuggestionsView extends MoreKeysKeyboardView {

  public MoreSuggestionsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
