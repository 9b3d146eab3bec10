/*
 * Keeps one optional string-and-themes pair and returns it only for the first page, at offset 0.
 */
package halloween.ui.recommend

import com.kika.kikaguide.moduleBussiness.theme.model.Theme

object RecommendThemeCache {
    private var cachedPair: Pair<String, List<Theme>>? = null
    suspend fun getCachedThemes(offset: Int): Pair<String, List<Theme>>? {
        return if (offset == 0 && cachedPair != null) cachedPair else null
    }
}
