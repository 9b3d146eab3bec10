package funitem;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Loads an item's picture, at its address, into the cell's image view. */
public class BritenixListItem implements BritenixApi.Binder<FunItemModel> {

    @Override
    public void bind(View view, FunItemModel item, int position) {
        ImageView image = view.findViewById(com.alex.max.R.id.image_view);
        Glide.with(image).load(item.dataItem.getString()).into(image);
    }
}
