/*
 * Builds an AlertDialog with a message and up to two buttons, all given as string resource ids.
 * Builder keeps the ids and callbacks until build(). build() makes a new dialog, sets the message
 * only when its id is non-zero, and adds each button only when its text id is non-zero. A click
 * calls the matching ButtonCallback with the built dialog and a DialogAction.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/** A question with a yes and a no button, each with its own callback; built by {@link Builder}. */
public class FontPickerDialog extends AlertDialog {

    /**
     * It receives both the dialog and the DialogAction, so one callback can serve both buttons.
     */
    public interface ButtonCallback {
        void onClick(@NonNull FontPickerDialog dialog, @NonNull DialogAction which);
    }

    protected FontPickerDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * 0 means unset; Android never gives 0 as a valid resource id, and build() skips any part
         * whose id is 0.
         */
        private int content;
        private int positiveText;
        private int negativeText;
        private ButtonCallback positiveCallback;
        private ButtonCallback negativeCallback;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setContent(@StringRes int content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveText(@StringRes int text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeText(@StringRes int text) {
            negativeText = text;
            return this;
        }

        public Builder setPositiveCallback(ButtonCallback callback) {
            positiveCallback = callback;
            return this;
        }

        public Builder setNegativeCallback(ButtonCallback callback) {
            negativeCallback = callback;
            return this;
        }

        public FontPickerDialog build() {
            // The click listeners pass this dialog to the callback rather than the DialogInterface
            // that the platform hands them.
            FontPickerDialog dialog = new FontPickerDialog(context);
            if (content != 0) {
                dialog.setMessage(context.getString(content));
            }
            if (positiveText != 0) {
                // The callback field is read when the button is clicked, not at build time, so
                // setting a callback on the builder after build() still changes what the click
                // does.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveText), (d, w) -> {
                    if (positiveCallback != null) {
                        positiveCallback.onClick(dialog, DialogAction.POSITIVE);
                    }
                });
            }
            if (negativeText != 0) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeText), (d, w) -> {
                    if (negativeCallback != null) {
                        negativeCallback.onClick(dialog, DialogAction.NEGATIVE);
                    }
                });
            }
            // Each call makes a fresh dialog, so one builder can produce several.
            return dialog;
        }
    }
}
