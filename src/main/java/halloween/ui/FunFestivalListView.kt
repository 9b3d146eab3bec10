package halloween.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.inputmethod.latin.LatinIME
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalViewItem
import halloween.ui.adapter.FestivalAdapter
import halloween.ui.viewholder.FestivalViewHolder
import halloween.viewmodel.FunFestivalListViewModel

/**
 * One page of the keyboard's greetings panel: the greetings of the category in its tag (set by
 * FunFestivalCategoryPagerAdapter), loaded when the page is attached. A tap on a greeting that is
 * free to use types it into the field being edited; a tap on any other opens its unlock page.
 */
class FunFestivalListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val viewModel = FunFestivalListViewModel()
    private val festivalAdapter = FestivalAdapter()
    private val observer = Observer<List<FestivalViewItem>> { festivalAdapter.setList(it) }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = festivalAdapter
        festivalAdapter.listener = object : FestivalViewHolder.FestivalClickListener {
            override fun onItemClick(item: FestivalViewItem) {
                if (item.locked) {
                    LatinIME.getInstance()?.currentInputConnection?.commitText(item.content ?: "", 1)
                } else {
                    context.startActivity(
                        HalloweenDetailActivity.newIntent(context, item, item.key, "keyboard")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.festivalList.observeForever(observer)
        viewModel.fetchFestivalList(tag as? FestivalCategoryItem)
    }

    override fun onDetachedFromWindow() {
        viewModel.festivalList.removeObserver(observer)
        super.onDetachedFromWindow()
    }
}
