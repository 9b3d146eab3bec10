/*
 * Stores lists of unlocked and saved items as JSON files in the app's private files directory, and
 * parses JSON configs for story templates, puzzle wallpapers and textures. Every stored list
 * follows one read-modify-write pattern: a getter reads the whole file and deserializes it,
 * returning an empty list on any exception. Its matching mutator calls that getter, skips items
 * already present by equality, then rewrites the full file. Saving or deleting wall content also
 * posts an event through a LiveData so observers can refresh. The config parsers take a JSON
 * string, or read a bundled raw resource when it is null or empty, and replace "{base}" with the
 * server base URL before parsing.
 */
package app.data.source

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.util.Event
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.kk.widget.model.Widget
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.sticker.StickerColorItem
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.io.File
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServerConfig
import serialization.GsonProvider

object LocalDataSource {

    /**
     * A single shared Gson instance handles every stored list; the config parsers below build
     * their own Gson with serializeNulls, which only changes how nulls are written, not how JSON
     * is read.
     */
    private val gson: Gson = GsonProvider.getGson()
    /**
     * Each access builds a new File from the application context, so the context must already be
     * available. The file does not exist until the first unlock, and until then the getter returns
     * an empty list.
     */
    private val unlockedWallContentsFile: File
        get() = File(AppInstance.getInstance().context.filesDir, "unlocked_wall_contents")

    /**
     * Any exception is swallowed, so the caller cannot tell whether the item was persisted.
     */
    suspend fun unlockWallContent(item: WallContent) = withContext(Dispatchers.IO) {
        try {
            val unlockedList = getUnlockedWallContents()
            // Membership uses WallContent equality, so unlocking the same item twice still leaves
            // a single entry and no write.
            if (unlockedList.contains(item)) return@withContext
            // The getter may return an immutable emptyList(), so it is copied before appending.
            val newList = unlockedList.toMutableList()
            newList.add(item)
            // writeText replaces the entire file with the serialized list, so the file always
            // holds the complete list.
            unlockedWallContentsFile.writeText(gson.toJson(newList))
        } catch (e: Exception) {
        }
    }

    /**
     * A missing file, unreadable data or malformed JSON all land in the catch and give an empty
     * list. Gson returns null for empty file text, and the elvis operator turns that into an empty
     * list too.
     */
    suspend fun getUnlockedWallContents(): List<WallContent> = withContext(Dispatchers.IO) {
        try {
            val json = unlockedWallContentsFile.readText()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // WallContent objects rather than generic maps.
            val type = object : TypeToken<List<WallContent>>() {}.type
            val list = gson.fromJson<List<WallContent>>(json, type) ?: emptyList()
            return@withContext list
        } catch (e: Exception) {
            return@withContext emptyList<WallContent>()
        }
    }

    /**
     * Lock-screen unlocks use the same WallContent type but a separate file, so they are tracked
     * apart from wallpaper unlocks.
     */
    private val unlockedLockContentsFile: File
        get() = File(AppInstance.getInstance().context.filesDir, "unlocked_lock_contents")

    /**
     * Same read, dedupe, append and rewrite cycle as unlockWallContent, applied to the lock-screen
     * file.
     */
    suspend fun unlockLockContent(item: WallContent) = withContext(Dispatchers.IO) {
        try {
            val unlockedList = getUnlockedLockContents()
            if (unlockedList.contains(item)) return@withContext
            val newList = unlockedList.toMutableList()
            newList.add(item)
            unlockedLockContentsFile.writeText(gson.toJson(newList))
        } catch (e: Exception) {
        }
    }

    suspend fun getUnlockedLockContents(): List<WallContent> = withContext(Dispatchers.IO) {
        try {
            val json = unlockedLockContentsFile.readText()
            val type = object : TypeToken<List<WallContent>>() {}.type
            val list = gson.fromJson<List<WallContent>>(json, type) ?: emptyList()
            return@withContext list
        } catch (e: Exception) {
            return@withContext emptyList<WallContent>()
        }
    }

    /**
     * Saved wall contents are kept in a list apart from the unlocked ones.
     */
    private val savedWallContentsFile: File
        get() = File(AppInstance.getInstance().context.filesDir, "saved_wall_contents")

    /**
     * Each Event wraps Unit, so observers get a bare "something changed" signal and reload the
     * saved list themselves.
     */
    private val eventUpdateWall = MutableLiveData<Event<Unit>>()

    /**
     * The mutable LiveData itself is exposed, so callers can observe it and also post to it.
     */
    fun getEventUpdateWall(): MutableLiveData<Event<Unit>> = eventUpdateWall

    /**
     * The event fires only when the item was new and the write finished without throwing.
     */
    suspend fun saveWallContent(item: WallContent) = withContext(Dispatchers.IO) {
        try {
            val savedList = getSavedWallContents()
            if (savedList.contains(item)) return@withContext
            val newList = savedList.toMutableList()
            newList.add(item)
            savedWallContentsFile.writeText(gson.toJson(newList))
            // postValue is needed because this runs on an IO thread; LiveData may merge several
            // posts made before the main thread dispatches them.
            eventUpdateWall.postValue(Event(Unit))
        } catch (e: Exception) {
        }
    }

    suspend fun getSavedWallContents(): List<WallContent> = withContext(Dispatchers.IO) {
        try {
            val json = savedWallContentsFile.readText()
            val type = object : TypeToken<List<WallContent>>() {}.type
            val list = gson.fromJson<List<WallContent>>(json, type) ?: emptyList()
            return@withContext list
        } catch (e: Exception) {
            return@withContext emptyList<WallContent>()
        }
    }

    /**
     * Removing an item that is absent causes no write and no event.
     */
    suspend fun deleteWallContent(item: WallContent) = withContext(Dispatchers.IO) {
        try {
            val savedList = getSavedWallContents()
            if (!savedList.contains(item)) return@withContext
            val newList = savedList.toMutableList()
            // remove drops only the first equal element.
            newList.remove(item)
            savedWallContentsFile.writeText(gson.toJson(newList))
            eventUpdateWall.postValue(Event(Unit))
        } catch (e: Exception) {
        }
    }

    /**
     * Each category has its own file; for example categoryKey "love" reads "unlocked_bio_love".
     */
    suspend fun getUnlockedBioList(categoryKey: String): List<String> = withContext(Dispatchers.IO) {
        try {
            val unlockedBioFile = File(AppInstance.getInstance().context.filesDir, "unlocked_bio_$categoryKey")
            val json = unlockedBioFile.readText()
            val type = object : TypeToken<List<String>>() {}.type
            val list = gson.fromJson<List<String>>(json, type) ?: emptyList()
            return@withContext list
        } catch (e: Exception) {
            return@withContext emptyList<String>()
        }
    }

    /**
     * Builds the same path as getUnlockedBioList, so reads and writes for one category share a
     * file. Unlike the other mutators, failures here print a stack trace.
     */
    suspend fun unlockBioItem(categoryKey: String, itemKey: String) = withContext(Dispatchers.IO) {
        try {
            val unlockedBioFile = File(AppInstance.getInstance().context.filesDir, "unlocked_bio_$categoryKey")
            val unlockedList = getUnlockedBioList(categoryKey)
            if (unlockedList.contains(itemKey)) return@withContext
            val newList = unlockedList.toMutableList()
            newList.add(itemKey)
            unlockedBioFile.writeText(gson.toJson(newList))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No method in this object writes this file; only the reader below uses it.
     */
    private val diyBackgroundFile: File
        get() = File(AppInstance.getInstance().context.filesDir, "unlocked_diy_background")

    /**
     * Returns the stored strings, or an empty list when the file is missing or fails to parse.
     */
    suspend fun getUnlockedDiyBackgroundList(): List<String> = withContext(Dispatchers.IO) {
        try {
            val json = diyBackgroundFile.readText()
            val type = object : TypeToken<List<String>>() {}.type
            val list = gson.fromJson<List<String>>(json, type) ?: emptyList()
            return@withContext list
        } catch (e: Exception) {
            return@withContext emptyList<String>()
        }
    }

    /**
     * Stores theme-pack unlocks, deduplicated by ThemePackItem equality.
     */
    private val unlockedThemePackFile: File
        get() = File(AppInstance.getInstance().context.filesDir, "unlocked_theme_pack")

    suspend fun unlockThemePackItem(item: ThemePackItem) = withContext(Dispatchers.IO) {
        try {
            val unlockedList = getUnlockedThemePackList()
            if (unlockedList.contains(item)) return@withContext
            val newList = unlockedList.toMutableList()
            newList.add(item)
            unlockedThemePackFile.writeText(gson.toJson(newList))
        } catch (e: Exception) {
        }
    }

    suspend fun getUnlockedThemePackList(): List<ThemePackItem> =
        withContext(Dispatchers.IO) {
            try {
                val json = unlockedThemePackFile.readText()
                val type = object : TypeToken<List<ThemePackItem>>() {}.type
                val list = gson.fromJson<List<ThemePackItem>>(json, type) ?: emptyList()
                return@withContext list
            } catch (e: Exception) {
                return@withContext emptyList<ThemePackItem>()
            }
        }

    /**
     * Stores icon unlocks, following the same read-modify-write cycle.
     */
    private val unlockedIconsFile: File
        get() = File(AppInstance.getInstance().context.filesDir, "unlocked_icons")

    suspend fun unlockIcon(item: Icon) = withContext(Dispatchers.IO) {
        try {
            val unlockedList = getUnlockedIcons()
            if (unlockedList.contains(item)) return@withContext
            val newList = unlockedList.toMutableList()
            newList.add(item)
            unlockedIconsFile.writeText(gson.toJson(newList))
        } catch (e: Exception) {
        }
    }

    suspend fun getUnlockedIcons(): List<Icon> = withContext(Dispatchers.IO) {
        try {
            val json = unlockedIconsFile.readText()
            val type = object : TypeToken<List<Icon>>() {}.type
            val list = gson.fromJson<List<Icon>>(json, type) ?: emptyList()
            return@withContext list
        } catch (e: Exception) {
            return@withContext emptyList<Icon>()
        }
    }

    /**
     * Read-only here; this object has no method that writes this file.
     */
    private val unlockedStickerFontFile: File
        get() = File(AppInstance.getInstance().context.filesDir, "unlocked_sticker_font")

    suspend fun getUnlockedStickerFont(): List<StickerColorItem> =
        withContext(Dispatchers.IO) {
            try {
                val json = unlockedStickerFontFile.readText()
                val type = object : TypeToken<List<StickerColorItem>>() {}.type
                val list =
                    gson.fromJson<List<StickerColorItem>>(json, type) ?: emptyList()
                return@withContext list
            } catch (e: Exception) {
                return@withContext emptyList<StickerColorItem>()
            }
        }

    private val unlockedWidgetsFile: File
        get() = File(AppInstance.getInstance().context.filesDir, "unlocked_widgets")

    /**
     * Dedupe depends on Widget equality; if equality fails to match, the same widget can be
     * appended more than once.
     */
    suspend fun unlockWidget(item: Widget) = withContext(Dispatchers.IO) {
        try {
            val unlockedList = getUnlockedWidgets()
            if (unlockedList.contains(item)) return@withContext
            val newList = unlockedList.toMutableList()
            newList.add(item)
            unlockedWidgetsFile.writeText(gson.toJson(newList))
        } catch (e: Exception) {
        }
    }

    suspend fun getUnlockedWidgets(): List<Widget> = withContext(Dispatchers.IO) {
        try {
            val json = unlockedWidgetsFile.readText()
            val type = object : TypeToken<List<Widget>>() {}.type
            val list = gson.fromJson<List<Widget>>(json, type) ?: emptyList()
            return@withContext list
        } catch (e: Exception) {
            return@withContext emptyList<Widget>()
        }
    }

    /**
     * A null or empty templateConfig selects the bundled story_template resource; any other string
     * is parsed directly as the template list.
     */
    suspend fun getInsStoryTemplates(templateConfig: String?): List<InsStoryTemplate> = withContext(Dispatchers.IO) {
        try {
            if (templateConfig.isNullOrEmpty()) {
                // With a null context, resources and inputStream become null, and the next line
                // returns an empty list.
                val resources = AppInstance.getInstance().context?.resources
                val raw_id: Int = R.raw.story_template
                val inputStream = resources?.openRawResource(raw_id)
                if (inputStream == null) return@withContext emptyList<InsStoryTemplate>()

                // use closes the reader and the stream. Every "{base}" is replaced, so relative
                // URLs in the bundled file become absolute against the current server.
                val json: String = InputStreamReader(inputStream).use { reader -> reader.readText() }.replace("{base}", ServerConfig.baseUrl)

                val type = object : TypeToken<List<InsStoryTemplate>>() {}.type
                return@withContext GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson(json, type)
            } else {
                // A caller-supplied config is parsed as given, with no "{base}" substitution.
                val type = object : TypeToken<List<InsStoryTemplate>>() {}.type
                return@withContext GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson(templateConfig, type)
            }
        } catch (e: Exception) {
            // Any read or parse failure is logged under the tag "Story" and turned into an empty
            // list.
            Log.e("Story", "getInsStoryTemplates: error", e)
            return@withContext emptyList<InsStoryTemplate>()
        }
    }

    /**
     * Same two-branch logic as getInsStoryTemplates, reading the puzzle_wallpaper resource and
     * reusing the InsStoryTemplate model.
     */
    suspend fun getPuzzleWallpaperList(config: String?): List<InsStoryTemplate> = withContext(Dispatchers.IO) {
        try {
            if (config.isNullOrEmpty()) {
                val resources = AppInstance.getInstance().context?.resources
                val raw_id: Int = R.raw.puzzle_wallpaper
                val inputStream = resources?.openRawResource(raw_id)
                if (inputStream == null) return@withContext emptyList<InsStoryTemplate>()

                val json: String = InputStreamReader(inputStream).use { reader -> reader.readText() }.replace("{base}", ServerConfig.baseUrl)

                val type = object : TypeToken<List<InsStoryTemplate>>() {}.type
                return@withContext GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson(json, type)
            } else {
                val type = object : TypeToken<List<InsStoryTemplate>>() {}.type
                return@withContext GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson(config, type)
            }
        } catch (e: Exception) {
            // The log text names getInsStoryTemplates even though the failure came from this
            // method.
            Log.e("Story", "getInsStoryTemplates: error", e)
            return@withContext emptyList<InsStoryTemplate>()
        }
    }

    /**
     * The JSON source is chosen first and then parsed in one place. Unlike the two methods above,
     * this one does not repeat the parsing code per branch.
     */
    suspend fun getInsRenteRixTextures(textureConfig: String?): List<StoryTextureListItem> =
        withContext(Dispatchers.IO) {
            try {
                // A non-empty textureConfig is used as is; otherwise the bundled story_texture
                // resource is read.
                val json = if (!textureConfig.isNullOrEmpty()) {
                    textureConfig
                } else {
                    // Each elvis return exits withContext with an empty list instead of reaching
                    // the parser.
                    val context = AppInstance.getInstance().context ?: return@withContext emptyList()
                    val resources = context.resources ?: return@withContext emptyList()
                    // openRawResource throws Resources.NotFoundException for a missing id rather
                    // than returning null, so that case is handled by the catch below.
                    val inputStream = resources.openRawResource(R.raw.story_texture) ?: return@withContext emptyList()
                    // As with templates, only the bundled JSON gets "{base}" replaced with
                    // ServerConfig.baseUrl.
                    InputStreamReader(inputStream).use { it.readText() }.replace("{base}", ServerConfig.baseUrl)
                }

                val type = object : TypeToken<List<StoryTextureListItem>>() {}.type
                return@withContext GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson(json, type)
            } catch (e: Exception) {
                Log.e("Story", "getInsStoryTemplates: error", e)
                return@withContext emptyList()
            }
        }
}
