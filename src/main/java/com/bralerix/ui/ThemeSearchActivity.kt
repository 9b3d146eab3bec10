/*
 * Loads the store's theme page once through RequestManager, then filters it locally as the user
 * types. themes holds the downloaded list and shown holds the current matches. filter rebuilds
 * shown from the query text and notifies the grid adapter, which opens the tapped theme's content
 * page. Typing before the request returns filters an empty list, and the success callback runs
 * filter again on the loaded themes.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BasicActivity
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.ui.adapter.holder.ThemeWithVIPHolder
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import retrofit2.Response

/** Finds store themes by name: the themes of the store's theme page whose name holds the typed words. */
class ThemeSearchActivity : BasicActivity() {
    /**
     * The whole theme list from the server. It stays empty until the request succeeds.
     */
    private var themes: List<Theme> = emptyList()
    /**
     * The current matches, which the adapter reads for its count and for binding. filter replaces
     * this list as a whole.
     */
    private var shown: List<Theme> = emptyList()
    private lateinit var query: EditText
    private val adapter = object : RecyclerView.Adapter<ThemeWithVIPHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ThemeWithVIPHolder.holder(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: ThemeWithVIPHolder, position: Int) {
            val theme = shown[position]
            holder.setTheme(theme, position)
            // The listener is set on each bind and captures this position's theme, so a recycled
            // cell opens the theme it now shows.
            holder.itemView.setOnClickListener {
                startActivity(ThemeContentActivity.createBasicIntent(this@ThemeSearchActivity, theme, getPageName()))
            }
        }

        override fun getItemCount() = shown.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_search)
        query = findViewById(R.id.et_theme_search)
        findViewById<RecyclerView>(R.id.rv_theme_search).apply {
            // Lays the results out in a grid of two columns.
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@ThemeSearchActivity.adapter
        }
        // Each edit runs filter again over the whole loaded list.
        query.doAfterTextChanged { filter() }
        RequestManager.getInstance().api.getThemes(THEME_PAGE).enqueue(object : RequestManager.Callback<ResultData<ThemeList>>() {
            override fun success(response: Response<ResultData<ThemeList>>, result: ResultData<ThemeList>?) {
                // A null result or a missing list leaves nothing to search, and filter then shows
                // no rows.
                themes = result?.data?.themeList.orEmpty()
                // Applies any query typed while the request was still running.
                filter()
            }
        })
    }

    private fun filter() {
        val words = query.text.toString().trim()
        // A blank query shows nothing rather than everything. Otherwise a theme matches when its
        // name contains the trimmed text, ignoring case. For themes named "Pink Cat" and "Blue",
        // typing " cat " keeps only "Pink Cat". A theme with no name never matches a non-empty
        // query.
        shown = if (words.isEmpty()) emptyList() else themes.filter { it.name.orEmpty().contains(words, ignoreCase = true) }
        // The whole grid is redrawn, because shown is replaced rather than edited in place.
        adapter.notifyDataSetChanged()
    }

    override fun getPageName(): String = "theme_search"

    companion object {
        private const val THEME_PAGE = "theme"

        @JvmStatic
        fun newInstance(context: Context) = Intent(context, ThemeSearchActivity::class.java)
    }
}
