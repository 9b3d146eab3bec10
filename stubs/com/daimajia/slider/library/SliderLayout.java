// Stand-in for the image slider library (com.daimajia.slider): the served build needs the old
// Android support library, which no registry here serves. A plain container for the slides.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SliderLayout extends RelativeLayout {

  public SliderLayout(Context context) {
    super(context);
  }

  public SliderLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
