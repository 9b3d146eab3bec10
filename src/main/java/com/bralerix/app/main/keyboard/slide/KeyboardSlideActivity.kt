/*
 * Builds its pages from the intent, which carries the list the caller showed and the keyboard that
 * was tapped, and opens on that keyboard; each page is a KeyboardSlideFragment made from one key.
 * Landing on the last page asks the view model for the next page of the list. The observer appends
 * only keys that are not already shown and reports the inserted range, so the pages already shown
 * are kept. Paging runs only when a non-empty slide key was passed in.
 */
package com.bralerix.app.main.keyboard.slide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.extension.getParcelableExtraCompat
import app.extension.putSource
import base.BasicActivity
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * Pages through the keyboards of one list, one KeyboardSlideFragment each, opened on the tapped
 * one. Reaching the last page loads the list's next keyboards (KeyboardSlideViewModel).
 */
class KeyboardSlideActivity : BasicActivity() {

    private val viewModel: KeyboardSlideViewModel by viewModels()
    /**
     * The pager adapter's backing list; it only grows, and only in the page observer.
     */
    private val themes = ArrayList<KeyboardListItem>()

    override fun getPageName(): String = "KeyboardSlideActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboard_slide)
        // A missing extra gives an empty list and a pager with no pages.
        themes.addAll(IntentCompat.getParcelableArrayListExtra(intent, EXTRA_THEME_LIST, KeyboardListItem::class.java).orEmpty())
        val theme = intent.getParcelableExtraCompat(EXTRA_THEME, KeyboardListItem::class.java)
        val pager = findViewById<ViewPager2>(R.id.slidePager)
        val pageAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = themes.size
            override fun createFragment(position: Int): Fragment = KeyboardSlideFragment.newInstance(themes[position].key)
        }
        pager.adapter = pageAdapter
        // indexOfFirst gives -1 when the tapped theme is null or not in the list, and coercing to
        // 0 opens the first page instead. A tap on the fourth keyboard opens page 3, with no
        // scroll animation.
        pager.setCurrentItem(themes.indexOfFirst { it.key == theme?.key }.coerceAtLeast(0), false)
        // Gives the view model the slide key and the number of keyboards already shown.
        viewModel.attach(intent.getStringExtra(EXTRA_SLIDE_KEY), themes.size)
        viewModel.pageListState.observe(this) { state ->
            val page = state.date?.second ?: return@observe
            val start = themes.size
            // Drops keys already shown. For example, with 10 shown and a page of 5 that holds 2
            // repeats, 3 are added at positions 10 to 12 and the insert is (10, 3); if every key
            // repeats, the count is 0.
            themes.addAll(page.filter { item -> themes.none { it.key == item.key } })
            pageAdapter.notifyItemRangeInserted(start, themes.size - start)
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The loading check stops a second fetch when the user leaves the last page and
                // comes back before the first fetch ends.
                if (position == themes.size - 1 && !viewModel.isAllPageComplete && !viewModel.isPageListLoading() &&
                    !intent.getStringExtra(EXTRA_SLIDE_KEY).isNullOrEmpty()
                ) {
                    viewModel.fetchPageThemes()
                }
            }
        })
    }

    companion object {
        const val EXTRA_SLIDE_KEY = "slide_key"
        const val EXTRA_THEME = "theme"
        const val EXTRA_THEME_LIST = "theme_list"

        fun createIntent(
            context: Context,
            slideKey: String?,
            theme: KeyboardListItem,
            source: String,
            list: List<KeyboardListItem>
        ): Intent {
            val intent = Intent(context, KeyboardSlideActivity::class.java)
            intent.putExtra(EXTRA_SLIDE_KEY, slideKey)
            intent.putExtra(EXTRA_THEME, theme)
            // The list is wrapped in an ArrayList because putParcelableArrayListExtra takes only
            // that type.
            intent.putParcelableArrayListExtra(EXTRA_THEME_LIST, ArrayList(list))
            intent.putSource(source)
            return intent
        }
    }
}
