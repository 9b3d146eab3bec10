/*
 * Binds an emoji list cell by passing the item's string to the EmojiImageView that the cell itself
 * is.
 */
package funitem;

import widget.EmojiImageView;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Shows an emoji item's emoji in its emoji cell. */
public class LoadingItem2 implements BritenixApi.Binder<FunItemModel> {

    /**
     * A view of any other type throws ClassCastException.
     */
    @Override
    public void bind(View view, FunItemModel item, int position) {
        ((EmojiImageView) view).setEmoji(item.dataItem.getString());
    }
}
