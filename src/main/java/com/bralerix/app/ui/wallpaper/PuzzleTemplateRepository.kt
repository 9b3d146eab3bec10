/*
 * Loads puzzle wallpaper templates from the list location named by the remote-config key
 * puzzle_wp_list.
 */
package com.bralerix.app.ui.wallpaper

import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import config.RemoteConfig
import app.data.source.LocalDataSource

object PuzzleTemplateRepository {

    suspend fun getPuzzleTemplates(): List<InsStoryTemplate> {
        val url = RemoteConfig.getInstance().getString("puzzle_wp_list")
        val list = LocalDataSource.getPuzzleWallpaperList(url)
        return list
    }
}
