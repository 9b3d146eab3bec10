package funitem;

import android.widget.TextView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Shows an item's text in the cell's text view; the cell's tag is its position, for clicks. */
public class TextItem implements BritenixApi.Binder<FunItemModel> {

    @Override
    public void bind(View view, FunItemModel item, int position) {
        view.setTag(position);
        TextView text = view.findViewById(R.id.fun_item_text);
        text.setText(item.dataItem.getString());
    }
}
