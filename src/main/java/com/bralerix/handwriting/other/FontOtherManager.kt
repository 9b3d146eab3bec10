/*
 * Keeps an in-memory list of locked fonts, ordered most recent first, alongside a list of bundled
 * local fonts and a cache of fonts fetched through the repository. initLockedList fills the locked
 * list once from FontEventHub's saved fonts. setLock and setLockSticker load that list first if
 * needed, put the font at the front and persist it with FontEventHub.saveFont.
 * loadOtherFontFromNet filters fetched fonts against the locked list, so it only skips locked
 * fonts once that list is loaded. The selected font is plain shared state that getEnterIntent
 * reads when it builds the launch intent.
 */
package com.bralerix.handwriting.other

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import app.track.ins.putSpecInIntent
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppInstance
import com.bralerix.font.Font
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.other.FontOtherItem
import fonts.FontEventHub

object FontOtherManager {
    private val dataSource by lazy {
        FontOtherRepository()
    }
    val lockedFonts by lazy {
        mutableListOf<FontOtherItem>()
    }
    private var selectedFont: FontOtherItem? = null

    // Falls back to the first local font when no font is locked yet
    suspend fun getEnterOtherFont(): BaseFontItem {
        // getFontLocalList always adds the Default entry first, so index 0 exists even when
        // Font.FONTS is empty.
        val font = lockedFonts.firstOrNull() as? BaseFontItem ?: getFontLocalList()[0] as BaseFontItem
        return font
    }

    /**
     * For a bundled name such as "Foo", the asset path becomes "fonts/Foo.ttf". Every item's extra
     * is then replaced by the extra of the first saved font with the same fontKey, or by null when
     * no saved font matches.
     */
    suspend fun getFontLocalList(): List<Item> {
        val fontList: MutableList<Item> = ArrayList()
        // Unlike the bundled entries, Default has no file path, passes false where they pass true,
        // and is built with 0 instead of 1.
        val defaultInfo = FontInfo("Default", null, null, null, false, 1)
        defaultInfo.setSourceType(0x02)
        fontList.add(FontOtherItem("Default", 0, defaultInfo))
        for (font in Font.FONTS) {
            val fontFile = "fonts/$font.ttf"
            val info = FontInfo(font, fontFile, null, null, true, 1)
            info.setSourceType(0x02)
            val item = FontOtherItem(font, 1, info)
            fontList.add(item)
        }
        val fontItems = FontEventHub.loadFonts()
        fontList.forEach {
            if (it is FontOtherItem) {
                it.extra = fontItems.firstOrNull { item ->
                    item.fontKey == it.fontKey
                }?.extra
            }
        }
        return fontList
    }

    fun getTypeface(item: FontOtherItem): Typeface {
        val typeface = item.fontInfo.getTypeface(AppInstance.getInstance().context)
        return typeface
    }

    /**
     * Does nothing for null or for a font whose fontKey is already locked, and otherwise inserts
     * the font at the front.
     */
    suspend fun setLock(font: FontOtherItem?) {
        if (font == null) {
            return
        }
        // Loading first makes the duplicate check see fonts saved in earlier sessions.
        if (!lockListLoaded) {
            initLockedList()
        }
        if (isFontLocked(font)) {
            return
        }
        lockedFonts.add(0, font)
        FontEventHub.saveFont(font)
    }

    /**
     * Unlike setLock, a font that is already locked is moved to the front instead of being
     * ignored, and it is persisted in both cases.
     */
    suspend fun setLockSticker(font: FontOtherItem?) {
        if (font == null) {
            return
        }
        if (!lockListLoaded) {
            initLockedList()
        }
        val currentIndex = indexOfFont(font)
        if (currentIndex < 0) {
            lockedFonts.add(0, font)
            FontEventHub.saveFont(font)
        } else {
            lockedFonts.removeAt(currentIndex)
            lockedFonts.add(0, font)
            FontEventHub.saveFont(font)
        }
    }

    /**
     * Linear scan by fontKey that returns the first match, or -1 when nothing matches.
     */
    private fun indexOfFont(font: FontOtherItem): Int {
        lockedFonts.forEachIndexed { position, it ->
            if (it.fontKey == font.fontKey) {
                return position
            }
        }
        return -1
    }

    private var lockListLoaded = false

    suspend fun initLockedList() {
        if (lockListLoaded) {
            return
        }
        // Only saved fonts whose fontInfo is not local enter the locked list.
        FontEventHub.loadFonts().also {
            if (it.isNotEmpty()) {
                lockedFonts.addAll(it.filter { font ->
                    !font.fontInfo.isLocal()
                })
            }
        }
        // This is set only after loading succeeds, so an exception from loadFonts leaves it false
        // and the next call tries again.
        lockListLoaded = true
    }

    fun isFontLocked(font: FontOtherItem): Boolean {
        if (hasFont(font)) {
            return true
        }
        return false
    }

    private fun hasFont(item: FontOtherItem): Boolean {
        lockedFonts.forEach {
            if (it.fontKey == item.fontKey) {
                return true
            }
        }
        return false
    }

    private val otherFontsCache = mutableListOf<Pair<Item, Typeface>>()

    private var loadingOtherFonts = false
    suspend fun loadOtherFontFromNet(): List<Pair<Item, Typeface>> {
        // Returns the cache as it is when the status is -1, while a fetch is running, or once the
        // cache holds any font, so a filled cache is never fetched again.
        if (dataSource.getStatus() == -1 || loadingOtherFonts || otherFontsCache.isNotEmpty()) {
            return otherFontsCache
        }
        loadingOtherFonts = true
        // A failed fetch becomes an empty list, so the loading flag is still reset and the next
        // call can retry with the cache still empty.
        val fontItems = try {
            dataSource.fetchFonts()
        } catch (e: Exception) {
            ArrayList<Item>()
        }
        // Fonts already in the locked list are skipped
        fontItems.forEach {
            if (it is FontOtherItem) {
                if (!hasFont(it)) {
                    // Each typeface is created once here and stored with its item, so callers
                    // reuse it.
                    val typeface = it.getTypeface()
                    otherFontsCache.add(it to typeface)
                }
            }
        }
        loadingOtherFonts = false
        return otherFontsCache
    }

    fun getSelectedFont(): FontOtherItem? = selectedFont

    /**
     * With a selected font the intent comes from createIntent with source "keyboard_ttf_unlock",
     * and otherwise it is a plain intent. The tracking spec is attached in both cases.
     */
    fun getEnterIntent(context: Context, track: TrackSpec): Intent {
        val intent = selectedFont?.let {
            FontOtherActivity.createIntent(context, it, "keyboard_ttf_unlock")
        } ?: Intent(context, FontOtherActivity::class.java)
        intent.putSpecInIntent(track)
        return intent
    }

    fun setSelectedFont(font: FontOtherItem?) {
        selectedFont = font
    }

}
