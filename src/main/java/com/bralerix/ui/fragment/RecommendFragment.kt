/*
 * Lists the themes fetched for RECOMMEND_KEY as plain text rows. Each view creation starts a
 * request; on success the rows are swapped on the UI thread through the held RecyclerView. That
 * reference is cleared when the view is destroyed, so a late response changes nothing. A tap opens
 * the theme's detail with SOURCE as its source.
 */
package com.bralerix.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.ui.ThemeContentActivity
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import retrofit2.Response

/** The themes the store recommends, one a row; a tap opens the theme's detail. */
class RecommendFragment : Fragment() {
    /**
     * Kept by the fragment rather than the view, so a new view shows the last list until its own
     * request returns.
     */
    private val themes = ArrayList<Theme>()
    /**
     * Set in onCreateView and cleared in onDestroyView; it tells a late callback whether a view
     * still exists.
     */
    private var recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = ThemeAdapter()
            recyclerView = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RequestManager.getInstance().getApi().getVipThemes(RECOMMEND_KEY)
            .enqueue(object : RequestManager.Callback<ResultData<ThemeList>>() {
                override fun success(response: Response<ResultData<ThemeList>>, result: ResultData<ThemeList>?) {
                    // A missing result, data or list leaves the rows unchanged.
                    val list = result?.data?.themeList ?: return
                    // Posted to the view so the list and the adapter change together on the UI
                    // thread; if the view is already gone, nothing is posted.
                    recyclerView?.post {
                        themes.clear()
                        themes.addAll(list)
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onDestroyView() {
        recyclerView = null
        super.onDestroyView()
    }

    private inner class ThemeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val theme = themes[position]
            (holder.itemView as TextView).text = theme.name
            holder.itemView.setOnClickListener {
                // Uses the fragment's startActivity with the row's context for the intent.
                startActivity(ThemeContentActivity.createBasicIntent(it.context, theme, SOURCE))
            }
        }

        override fun getItemCount(): Int = themes.size
    }

    private companion object {
        /** The store list the recommendations come from. */
        const val RECOMMEND_KEY = "recommend"
        const val SOURCE = "recommend_more"
    }
}
