package funitem;

import android.widget.TextView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Shows a DIY text art's text in its cell; the cell's tag is its position, for clicks. */
public class ObviTorItem implements BritenixApi.Binder<FunItemModel> {

    @Override
    public void bind(View view, FunItemModel item, int position) {
        view.setTag(position);
        TextView text = view.findViewById(R.id.fun_item_text);
        text.setText(item.dataItem.getString());
    }
}
