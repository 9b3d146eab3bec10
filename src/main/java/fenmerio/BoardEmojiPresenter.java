/*
 * When its tab is clicked, switches the keyboard to the emoji board, broadcasts a keyboard
 * refresh, and then refreshes the board content view if one exists.
 */
package fenmerio;

import android.view.View;

import board.BoardType;

import content.BoardContentView;

import event.EventMessage;

import keyboard.KeyboardControllerProvider;

import org.greenrobot.eventbus.EventBus;

public class BoardEmojiPresenter extends FenmeRioBase {

    @Override
    public void onClick(View v) {
        KeyboardControllerProvider.switchBoard(BoardType.BOARD_EMOJI);
        EventBus.getDefault().post(new EventMessage(EventMessage.Type.KEYBOARD_REFRESH));
        BoardContentView contentView = KeyboardControllerProvider.getBoardContentView();
        if (contentView != null) {
            contentView.refresh();
        }
    }

}
