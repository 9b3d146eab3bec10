package funitem;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Shows an emoji-theme item: its text in a text cell, or its picture, at its address, in an image cell. */
public class EmojiThemeItem implements BritenixApi.Binder<FunItemModel> {

    @Override
    public void bind(View view, FunItemModel item, int position) {
        view.setTag(position);
        TextView text = view.findViewById(R.id.fun_item_text);
        if (text != null) {
            text.setText(item.dataItem.getString());
            return;
        }
        ImageView image = view.findViewById(R.id.iv_emoji);
        Glide.with(image).load(item.dataItem.getString()).into(image);
    }
}
