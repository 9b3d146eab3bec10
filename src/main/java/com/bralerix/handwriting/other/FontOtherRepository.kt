package com.bralerix.handwriting.other

import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.common.Item
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.other.FontOtherItem
import com.quaberia.diy.theme.res.model.getAllItems
import com.xinmei365.fontsdk.bean.Font

/**
 * The online fonts of the content server (the DIY font data set). The status turns -1 once the
 * server has answered with no fonts, and no more requests are made.
 */
class FontOtherRepository {
    private var status = 0

    fun getStatus(): Int = status

    /** Throws when the server can't be reached. */
    suspend fun fetchFonts(): List<Item> {
        val fonts = DataSetRemoteDataSource.getDiyFontResource(DATA_SET).sections.getAllItems()
            .filter { !it.key.isNullOrEmpty() && !it.diyContent?.resourceURL.isNullOrEmpty() }
            .map {
                val key = it.key.orEmpty()
                val info = FontInfo(it.title ?: key, null, it.diyContent?.resourceURL, it.thumbUrl, false, FontInfo.TYPE_ONLINE)
                info.font = Font(key, it.title ?: key, it.thumbUrl, it.diyContent?.resourceURL)
                FontOtherItem(key, it.lock?.type ?: 0, info)
            }
        if (fonts.isEmpty()) {
            status = -1
        }
        return fonts
    }

    companion object {
        private const val DATA_SET = "diy_font"
    }
}
