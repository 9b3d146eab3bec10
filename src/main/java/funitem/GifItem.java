/*
 * Binds a GIF list cell: it tags the cell with its position, then has Glide load the item's
 * string, as an address, into fun_item_image.
 */
package funitem;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Loads a GIF, at the item's address, into the cell's image view. */
public class GifItem implements BritenixApi.Binder<FunItemModel> {

    @Override
    public void bind(View view, FunItemModel item, int position) {
        view.setTag(position);
        ImageView image = view.findViewById(R.id.fun_item_image);
        // into() cancels any earlier load into this view, so a recycled cell never shows its old
        // item.
        Glide.with(image).load(item.dataItem.getString()).into(image);
    }
}
