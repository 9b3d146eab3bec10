// Stand-in for the loading-indicator view library (im.amomo.loading), which no registry serves:
// an indeterminate spinner.
package im.amomo.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingIndicatorView extends ProgressBar {

  public LoadingIndicatorView(Context context) {
    super(context);
  }

  public LoadingIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
