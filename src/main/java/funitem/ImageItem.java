/*
 * Binds an image list cell: Glide loads the item's string, as an address, into fun_item_image, and
 * the cell's tag is left unset.
 */
package funitem;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Loads the image at an item's address into the cell's image view. */
public class ImageItem implements BritenixApi.Binder<FunItemModel> {

    @Override
    public void bind(View view, FunItemModel item, int position) {
        ImageView image = view.findViewById(R.id.fun_item_image);
        // Glide ties the load to the view and cancels one still pending from the cell's earlier
        // item.
        Glide.with(image).load(item.dataItem.getString()).into(image);
    }
}
