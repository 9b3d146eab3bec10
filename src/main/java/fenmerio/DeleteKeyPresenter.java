/*
 * Turns the bottom image into a key that fires one press on touch-down and keeps firing while it
 * is held. A touch listener reads its start delay and repeat interval from resources. It starts a
 * background thread on ACTION_DOWN and cancels it on ACTION_UP or ACTION_CANCEL, and each repeat
 * goes to the keyboard view's action listener.
 */
package fenmerio;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bralerix.application.AppInstance;
import com.bralerix.inputmethod.keyboard.KeyActionListener;
import com.bralerix.inputmethod.keyboard.ui.model.FunModel;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import config.KeyboardSettings;

import keyboard.KeyboardControllerProvider;

import util.ErrorReporter;

public class DeleteKeyPresenter extends FenmeRioBase {

    /**
     * Does not call the base bindModel, so no click listener is set and the touch listener handles
     * all input for this key.
     */
    @Override
    public void bindModel(FunModel funModel) {
        ErrorReporter.log("xthkb", "DeleteKeyPresenter bind()");
        View deleteKey = aQuery.id(R.id.fun_bottom_image).getView();
        RepeatTouchListener listener = new RepeatTouchListener(deleteKey.getContext());
        // A null listener is ignored, and the EMPTY default stays in place.
        listener.setActionListener(KeyboardControllerProvider.getKeyboardView().getActionListener());
        deleteKey.setOnTouchListener(listener);
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }

    private static class RepeatTouchListener implements View.OnTouchListener {
        private RepeatThread repeatThread;
        private final long startDelay;
        private final long repeatInterval;
        private KeyActionListener actionListener = KeyActionListener.EMPTY;

        public RepeatTouchListener(Context context) {
            Resources res = context.getResources();
            startDelay = res.getInteger(R.integer.config_key_repeat_start_timeout);
            repeatInterval = res.getInteger(R.integer.config_key_repeat_interval);
        }

        /**
         * Expects a thread started by startRepeat. cancel only sets a flag, so the old thread may
         * finish its current sleep before it exits; both methods lock the listener, so starting
         * and stopping cannot interleave.
         */
        private synchronized void stopRepeat() {
            repeatThread.cancel();
            repeatThread = null;
        }

        private synchronized void startRepeat() {
            // Cancels any thread left over from an earlier press, so only one thread repeats at a
            // time.
            if (repeatThread != null) {
                stopRepeat();
            }
            repeatThread = new RepeatThread();
            repeatThread.start();
        }

        private class RepeatThread extends Thread {
            public volatile boolean stop = false;

            @Override
            public void run() {
                // No repeats happen when the focused editor belongs to this app's own package,
                // though the single press from ACTION_DOWN has already been sent.
                EditorInfo info = KeyboardSettings.getInstance().getEditorInfo();
                Context mContext = AppInstance.getInstance().getContext();
                if (info != null && mContext != null) {
                    String target = info.packageName;
                    if (target != null && target.equals(mContext.getPackageName())) {
                        return;
                    }
                }
                // backspaceCount counts elapsed milliseconds in steps of repeatInterval, which
                // caps one hold at about 30 seconds. Example: with a start delay of 400 and an
                // interval of 50, presses fire at counts 450, 500 and so on, so the first repeat
                // comes about 450 ms after touch-down and the loop ends after 600 steps.
                for (int backspaceCount = 0; backspaceCount < 30000; ) {
                    if (stop) {
                        return;
                    }
                    if (backspaceCount > startDelay) {
                        triggerAction();
                    }
                    backspaceCount += repeatInterval;
                    try {
                        // An interrupt is only logged and the loop carries on; the stop flag is
                        // the way to end it.
                        sleep(repeatInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void cancel() {
                // The volatile flag is read at the top of each step, so the thread exits within
                // one interval.
                stop = true;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the down event, so the matching up and cancel events come
            // back to this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    triggerAction();
                    startRepeat();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopRepeat();
                    return true;
                default:
                    return false;
            }
        }

        public void triggerAction() {
            actionListener.onKeyPressed(1);
        }

        public void setActionListener(KeyActionListener keyboardActionListener) {
            if (keyboardActionListener != null) {
                actionListener = keyboardActionListener;
            }
        }
    }
}
