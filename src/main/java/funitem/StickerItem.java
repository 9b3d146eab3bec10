package funitem;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Loads a sticker, at the item's address, into the image view the cell holds. */
public class StickerItem implements BritenixApi.Binder<FunItemModel> {

    @Override
    public void bind(View view, FunItemModel item, int position) {
        ImageView image = (ImageView) ((ViewGroup) view).getChildAt(0);
        Glide.with(image).load(item.dataItem.getString()).into(image);
    }
}
