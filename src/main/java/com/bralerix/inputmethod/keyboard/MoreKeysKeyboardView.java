package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The keyboard's panel of more keys, shown from a key held down (layout more_keys_keyboard). */
public class MoreKeysKeyboardView extends View {

  public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
