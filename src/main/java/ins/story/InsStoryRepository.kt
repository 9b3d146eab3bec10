/*
 * Singleton that supplies content for the story editor. Font styles and stickers come from the
 * first matching remote category, and colour textures and templates come from the local data
 * source at paths read from remote config. Only the template list is cached in memory, for up to
 * one hour; the other lists are fetched on every call.
 */
package ins.story

import android.os.SystemClock
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import config.RemoteConfig
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import renterix.RenteRixListItem

object InsStoryRepository {

    /**
     * SystemClock.elapsedRealtime() milliseconds of the last template load; an empty cache forces
     * a load whatever this holds.
     */
    private var lastFetchTime = 0L
    private val templateCache = arrayListOf<InsStoryTemplate>()

    suspend fun getRenteRixStyleList(): List<RenteRixListItem> {
        val category = DataSetRemoteDataSource.getCategories("diy", "story_font").firstOrNull()
            ?: return emptyList()
        val response = DataSetRemoteDataSource.getDiyFontResource(category.key)
        val sections = response.sections ?: return emptyList()
        // Only the first section's items are used, each mapped with fontType 3 and selecte false.
        return sections.firstOrNull()?.items?.map { item ->
            RenteRixListItem(
                key = item.key,
                title = item.title,
                thumbUrl = item.thumbUrl,
                url = item.diyContent?.resourceURL,
                fontType = 3,
                lock = item.lock,
                selecte = false
            )
        } ?: emptyList()
    }

    suspend fun getStoryColorList(): List<StoryTextureListItem> {
        val targetPath = RemoteConfig.getInstance().getString("ins_story_color")
        return LocalDataSource.getInsRenteRixTextures(targetPath)
    }

    suspend fun getStoryStickerList(): List<ResStickerItem> {
        val category = DataSetRemoteDataSource.getCategories(
            "sticker", "story_sticker"
        ).firstOrNull() ?: return emptyList()
        val response = DataSetRemoteDataSource.getStickerResData(
            category.key,
            pageSize = 50
        )
        // Only the first section is returned, and the request asks for at most 50 items per page.
        return response.sections?.firstOrNull()?.items ?: emptyList()
    }

    /**
     * 获取story模版
     */
    suspend fun getStoryTemplateList(): List<InsStoryTemplate> {
        val remoteTargetPath = RemoteConfig.getInstance().getString("ins_story_list")
        val curTime = SystemClock.elapsedRealtime()
        // cached templates are reused for one hour
        if (templateCache.isEmpty() || curTime - lastFetchTime >= 3600000L) {
            // The time is stamped before loading. For example, a load at 1000 ms is reused until
            // 3,601,000 ms, when the difference reaches 3,600,000 and a reload happens.
            lastFetchTime = curTime
        } else {
            return templateCache
        }
        val result = LocalDataSource.getInsStoryTemplates(remoteTargetPath)
        // The cache is replaced, not appended; if the result is empty, the next call loads again.
        templateCache.clear()
        templateCache.addAll(result)
        // A fresh load returns the source list, while a cache hit returns the internal cache list
        // itself.
        return result
    }
}
