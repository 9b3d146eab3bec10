package funitem;

import com.giphy.sdk.core.models.Media;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** A GIF cell that also tells {@link #onGifBound} which GIF it shows. */
public class GifPreviewItem extends GifItem {

    @Override
    public void bind(View view, FunItemModel item, int position) {
        super.bind(view, item, position);
        onGifBound(new Media(item.dataItem.getString()));
    }

    /** Called after each bind with the GIF shown. */
    protected void onGifBound(Media datum) {
    }
}
