package com.bralerix.zallerio

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralerix.application.AppInstance
import com.bralerix.modularization.ZalleRio
import com.bralerix.zallerio.model.ZalleRioResouce
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import util.PrefUtils

/**
 * The user's cool fonts: those added (downloaded) from the feed, and the one applied to the
 * keyboard. Both are kept in preferences, so they survive a restart.
 */
class ZalleRioManager private constructor() {

    private val gson = Gson()
    private var added: MutableList<ZalleRioResouce>? = null
    private var selected: ZalleRioResouce? = null
    private var selectedLoaded = false

    private val changes = MutableLiveData<Boolean>()

    /**
     * Emits true after a font is added or applied.
     */
    val fontChanges: LiveData<Boolean> get() = changes

    /**
     * The added fonts, oldest first.
     */
    val resourceList: List<ZalleRioResouce>
        get() = ArrayList(loadAdded())

    private fun context(): Context = AppInstance.getInstance().context

    private fun loadAdded(): MutableList<ZalleRioResouce> {
        added?.let { return it }
        val json = PrefUtils.getString(context(), PREF_ADDED, null)
        val list: MutableList<ZalleRioResouce> = if (json.isNullOrEmpty()) {
            ArrayList()
        } else {
            gson.fromJson(json, object : TypeToken<ArrayList<ZalleRioResouce>>() {}.type)
        }
        added = list
        return list
    }

    /**
     * Adds the font unless one with the same id is already there; the font is marked added.
     */
    fun addZalleRio(resource: ZalleRioResouce) {
        resource.isAdded = true
        val list = loadAdded()
        if (list.contains(resource)) return
        list.add(resource)
        PrefUtils.putString(context(), PREF_ADDED, gson.toJson(list))
        changes.postValue(true)
    }

    /**
     * The font applied to the keyboard, or null while the keyboard writes plain letters.
     */
    fun getSelectedResource(): ZalleRioResouce? {
        if (!selectedLoaded) {
            val json = PrefUtils.getString(context(), PREF_SELECTED, null)
            selected = if (json.isNullOrEmpty()) null else gson.fromJson(json, ZalleRioResouce::class.java)
            selectedLoaded = true
        }
        return selected
    }

    /**
     * Applies the font to the keyboard. Applying the font that is already applied does nothing and
     * returns false, unless force is set (a DIY font keeps its id when its letters are edited).
     */
    fun applyZalleRio(context: Context, resource: ZalleRioResouce, force: Boolean = false): Boolean {
        if (!force && getSelectedResource() == resource) return false
        selected = resource
        selectedLoaded = true
        PrefUtils.putString(context, PREF_SELECTED, gson.toJson(resource))
        ZalleRio.getInstance().initZalleRioStyle(context, resource.mID)
        changes.postValue(true)
        return true
    }

    companion object {
        private const val PREF_ADDED = "pref_zallerio_added"
        private const val PREF_SELECTED = "pref_zallerio_selected"

        private val INSTANCE = ZalleRioManager()

        @JvmStatic
        fun getInstance(): ZalleRioManager = INSTANCE
    }
}
