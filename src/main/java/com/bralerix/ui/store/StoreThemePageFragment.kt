/*
 * Lists the themes of sectionKey in a two-column grid, fetching them once per view creation. The
 * adapter is a field, so a recreated view rebinds to the last list. When the arguments carry a
 * theme key, the first list to arrive opens that theme's detail. The opened flag is saved with the
 * instance state so recreation doesn't open it twice. Each detail is opened with the page name
 * store_ plus the section key.
 */
package com.bralerix.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.ui.BaseFragment
import com.bralerix.ui.ThemeContentActivity
import com.bralerix.ui.adapter.holder.ThemeWithVIPHolder
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import com.synovik.inputmethod.databinding.FragmentCategoryBinding
import retrofit2.Response

/**
 * A page of the theme store: the themes of one store section of the content server, two to a
 * row; a tap opens the theme's detail. A page made with a theme key opens that theme's detail once
 * its list has come.
 */
abstract class StoreThemePageFragment : BaseFragment() {

    /** The store section this page lists. */
    protected abstract val sectionKey: String

    /**
     * Outlives the view: its themes stay when the view is rebuilt.
     */
    private val adapter = ThemeAdapter()
    private var openedTheme = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Restores the flag so a page recreated after opening its theme won't open it again.
        if (savedInstanceState != null) openedTheme = savedInstanceState.getBoolean(STATE_OPENED_THEME, openedTheme)
        val binding = FragmentCategoryBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The call is handed to addRequest after it is enqueued.
        val call = RequestManager.getInstance().api.getThemes(sectionKey)
        call.enqueue(object : RequestManager.RequestCallback<ResultData<ThemeList>>() {
            override fun success(response: Response<ResultData<ThemeList>>, result: ResultData<ThemeList>?) {
                // A response arriving after the fragment has left its activity is dropped.
                if (!isAdded) return
                adapter.themes = result?.data?.themeList.orEmpty()
                openThemeOfArguments()
            }
        })
        addRequest(call)
    }

    private fun openThemeOfArguments() {
        // Without a theme key the flag stays false, which doesn't matter since nothing will be
        // opened.
        val key = arguments?.getString(ARG_THEME_KEY) ?: return
        if (openedTheme) return
        // Set before the search, so a key missing from the first list, say "abc", opens nothing
        // and later lists don't try again.
        openedTheme = true
        adapter.themes.firstOrNull { it.key == key }?.let { openTheme(it) }
    }

    private fun openTheme(theme: Theme) {
        // Without a context, as after detaching, nothing opens.
        val context = context ?: return
        startActivity(ThemeContentActivity.createBasicIntent(context, theme, pageName))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_OPENED_THEME, openedTheme)
    }

    /**
     * The daily section gives "store_daily", which also tags the detail's source.
     */
    override fun getPageName(): String = "store_$sectionKey"

    private inner class ThemeAdapter : RecyclerView.Adapter<ThemeWithVIPHolder>() {
        /**
         * Each new list rebinds the whole grid.
         */
        var themes: List<Theme> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeWithVIPHolder =
            ThemeWithVIPHolder.holder(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: ThemeWithVIPHolder, position: Int) {
            val theme = themes[position]
            holder.setTheme(theme, position)
            // The listener is reset on each bind, so a recycled cell opens its current theme.
            holder.itemView.setOnClickListener { openTheme(theme) }
        }

        override fun getItemCount(): Int = themes.size
    }

    companion object {
        private const val ARG_THEME_KEY = "theme_key"
        private const val STATE_OPENED_THEME = "opened_theme"

        /** The arguments of a page that opens [themeKey]'s detail (null: none). */
        fun themeArguments(themeKey: String?) = Bundle().apply { putString(ARG_THEME_KEY, themeKey) }
    }
}
