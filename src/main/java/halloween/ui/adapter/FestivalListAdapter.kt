/*
 * Shows festival resources grouped by category, with one loading row appended after them. It
 * answers section-header queries: whether a position starts a category, the category title at a
 * position, and an icon for it. To find the icon, the item's category string is matched against
 * per-type lists of localized titles to get a numeric festival type, and that type selects a
 * drawable from a second lazy map. Clicks reach an ItemClickListener that is handed to each
 * resource holder when it is created.
 */
package halloween.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.LoadingViewItem

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import halloween.data.module.FestivalViewItem
import halloween.ui.viewholder.FestivalResourceViewHolder

class FestivalListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface ItemClickListener {
        fun onItemClick(item: FestivalViewItem)
    }

    private val mList = ArrayList<Any>()
    private var mListener: ItemClickListener? = null
    private val TYPE_LOAD = 1
    private val TYPE_RESOURCE = 2
    /**
     * These festival type ids are the shared keys of mCategoryMap and mFestivalMap; 0 stands for
     * an unknown category and has no entry in either map.
     */
    private val FESTIVAL_MORNING = 1
    private val FESTIVAL_GOODNIGHT = 2
    private val FESTIVAL_LOVE = 3
    private val FESTIVAL_ENCOURAGE = 4
    private val FESTIVAL_CHRISTMAS = 5
    private val FESTIVAL_NEWYEAR = 6
    private val FESTIVAL_VALENTINE = 7
    private val FESTIVAL_FRIENDS = 8
    private val FESTIVAL_THANKS = 9
    private val FESTIVAL_HALLOWEEN = 10
    private val FESTIVAL_KAIZAI = 11
    private val FESTIVAL_ZAIYUE = 12
    private val FESTIVAL_EID_AL_ADHA = 13

    /**
     * Built on first access; each type id maps to one drawable resource.
     */
    private val mCategoryMap by lazy {
        val map = HashMap<Int, Int>()
        map[FESTIVAL_MORNING] = R.drawable.ic_greetings_morning
        map[FESTIVAL_GOODNIGHT] = R.drawable.ic_greetings_goodnight
        map[FESTIVAL_LOVE] = R.drawable.ic_greetings_love
        map[FESTIVAL_ENCOURAGE] = R.drawable.ic_greetings_encourage
        map[FESTIVAL_CHRISTMAS] = R.drawable.ic_greetings_christmas
        map[FESTIVAL_NEWYEAR] = R.drawable.ic_greetings_newyear
        map[FESTIVAL_VALENTINE] = R.drawable.ic_greetings_valentineday
        map[FESTIVAL_FRIENDS] = R.drawable.ic_greetings_friends
        map[FESTIVAL_THANKS] = R.drawable.ic_greetings_thanks
        map[FESTIVAL_HALLOWEEN] = R.drawable.ic_greetings_halloween
        map[FESTIVAL_KAIZAI] = R.drawable.ic_greetings_kaizai
        map[FESTIVAL_ZAIYUE] = R.drawable.ic_greetings_zaiyue
        map[FESTIVAL_EID_AL_ADHA] = R.drawable.ic_greetings_eid_al_adha
        return@lazy map
    }

    // Localized category titles for each festival type.
    private val mFestivalMap by lazy {
        // A category matches only if it equals one of these strings exactly, including case and
        // accents.
        val map = HashMap<Int, ArrayList<String>>()
        map[FESTIVAL_MORNING] = arrayListOf("Morning", "Mañana", "Manhã", "Pagi","صباح")
        map[FESTIVAL_GOODNIGHT] = arrayListOf("Good Night", "Buenas noches", "Boa noite", "Selamat malam","مساء")
        map[FESTIVAL_LOVE] = arrayListOf("Love", "Amar", "Amor", "Cinta","الحب")
        map[FESTIVAL_ENCOURAGE] = arrayListOf("Encourage", "Alentar", "Incentivar", "Mendorong","التشجيع")
        map[FESTIVAL_HALLOWEEN] = arrayListOf("Halloween", "Dia das Bruxas")
        map[FESTIVAL_CHRISTMAS] = arrayListOf("Christmas", "Navidad", "Natal")
        map[FESTIVAL_NEWYEAR] = arrayListOf("New Year", "Año Nuevo", "Ano Novo", "Tahun Baru","العام الجديد")
        map[FESTIVAL_VALENTINE] =
            arrayListOf("Valentine's Day", "Día de San Valentín", "Dia dos Namorados", "Hari Valentine")
        map[FESTIVAL_FRIENDS] = arrayListOf("Friends", "Amigo/a", "Amigos", "Teman-teman","أصدقاء")
        map[FESTIVAL_THANKS] = arrayListOf("Thanks", "Gracias", "Obrigada", "Terima kasih","الشكر")
        map[FESTIVAL_KAIZAI] = arrayListOf("عيد الفطر")
        map[FESTIVAL_ZAIYUE] = arrayListOf("رمضان")
        map[FESTIVAL_EID_AL_ADHA] = arrayListOf("عيد أضحى")
        return@lazy map
    }

    private fun getFestivalType(category: String?): Int {
        // Scans each type's title list for an exact match and returns the first key found, or 0
        // when no list contains the category, which includes a null category. Example: "Navidad"
        // is in the CHRISTMAS list, so 5 is returned.
        return mFestivalMap.keys.firstOrNull {
            (mFestivalMap[it]?.indexOfFirst { key -> key == category } ?: -1) >= 0
        } ?: 0
    }

    fun getCategoryIcon(position: Int): Int {
        val item = getItem(position)
        if (item == null) return 0
        val title = if (item is FestivalViewItem) item.category else return 0
        // An unknown category gives type 0, which has no drawable, so 0 is returned, just as for a
        // missing row or a row that is not a FestivalViewItem.
        return mCategoryMap[getFestivalType(title)] ?: 0
    }

    fun getCategoryTitle(position: Int): String? {
        val item = getItem(position) ?: return null
        return if (item is FestivalViewItem) item.category else null
    }

    /**
     * Returns -1 when no FestivalViewItem has that category; the trailing loading row never
     * matches.
     */
    fun getFirstPositionByCategoryId(category: String): Int {
        return mList.indexOfFirst { item ->
            (item is FestivalViewItem && item.category == category)
        }
    }

    /**
     * isCategoryFistItem compares only neighbouring rows, so a category split into two separate
     * runs in this list is reported as starting twice.
     */
    fun setList(list: List<Any>) {
        mList.clear()
        mList.addAll(list)
        mList.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }

    fun setOnItemListener(listener: ItemClickListener) {
        this.mListener = listener
    }

    fun getItem(position: Int): Any? {
        return mList.getOrNull(position)
    }

    /**
     * Position 0 always counts as a category start. At other positions, both the row and the one
     * before it must be FestivalViewItems with different categories. Example: categories Love,
     * Love, Thanks at positions 0 to 2 give true, false, true, and the loading row gives false.
     */
    fun isCategoryFistItem(position: Int): Boolean {
        if (position < 0 || position >= itemCount) return false
        if (position == 0) return true
        val item = getItem(position)
        val preItem = getItem(position - 1)
        return if (item is FestivalViewItem && preItem is FestivalViewItem) {
            item.category != preItem.category
        } else
            false
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every row that is not a LoadingViewItem gets the resource type, including
        // non-FestivalViewItem entries passed to setList.
        return if (getItem(position) is LoadingViewItem) {
            TYPE_LOAD
        } else TYPE_RESOURCE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOAD) {
            FontLoadingViewHolder.create(parent)
        } else {
            FestivalResourceViewHolder.create(parent, mListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList.getOrNull(position) ?: return
        // A holder whose row does not hold the matching item type is left unbound.
        if (holder is FestivalResourceViewHolder) {
            if (item is FestivalViewItem) {
                holder.bindHolder(item)
            }
        } else if (holder is FontLoadingViewHolder) {
            if (item is LoadingViewItem) {
                holder.bind(item.hasShow)
            }
        }

    }
}
