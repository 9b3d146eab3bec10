/*
 * Checks how server items become screen models and how unlocked icons are stored.
 * KeyboardDetail.from is fed a ResourceItem or a ThemePackItem, and KeyboardListItem.from is fed a
 * PageItem. An Icon is sent through a Gson round trip and through IconContent's Parcel round trip.
 * The tests build every model by position, so they depend on the constructors' argument order
 * shown here and on value equality of the compared models.
 */
package com.bralerix.app.data.model

import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.model.common.ResourceAuthor
import com.bralerix.app.data.model.common.ResourceItem
import com.bralerix.app.data.model.common.ThemeContent
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.icon.IconContent
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.KeyboardContent
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    @Test
    fun keyboardDetailPreviewFallsBackToTheStillImageOnlyWhenTheGifIsEmpty() {
        // Builds a resource whose ThemeContent carries the given gif; with theme = false there is
        // no ThemeContent, so every field read from it must fall back.
        fun res(imgGif: String?, theme: Boolean = true) = ResourceItem(
            "Neon", 1, "thumb", "com.neon", "gif", "k1",
            if (theme) ThemeContent("still", imgGif, "zip", 4096L, "icon", "banner") else null,
            ResourceAuthor("Ann", "a1", "photo", "home"), Lock.VIDEO
        )
        // With a non-empty gif, the gif becomes the preview and the author's name and photo, the
        // zip url and size (4096), icon, banner and lock all carry over.
        val detail = KeyboardDetail.from(res("anim"))
        assertEquals(
            KeyboardDetail("Neon", "com.neon", "anim", "k1", "Ann", "photo", "zip", 4096L, "icon", "banner", Lock.VIDEO),
            detail
        )
        // Only an empty gif falls back to the still image; a null gif gives an empty preview, not
        // "still".
        assertEquals("still", KeyboardDetail.from(res("")).previewImg)
        assertEquals("", KeyboardDetail.from(res(null)).previewImg)
        // Without ThemeContent the preview and zip url are empty and the size is 0, rather than
        // the call failing.
        val noTheme = KeyboardDetail.from(res("anim", theme = false))
        assertEquals(listOf("", "", 0L), listOf(noTheme.previewImg, noTheme.zipUrl, noTheme.zipSize))

        // The gif (sixth argument) is empty, so the pack-based detail previews the still image;
        // the author fields are empty, the size is 0 and the lock comes from the pack.
        val content = KeyboardContent("k2", "Kb", "pkg", "zip2", "still", "", "pi", "pb", null)
        fun pack(kb: KeyboardContent?) = ThemePackItem("Pack", "p", "t", null, null, null, kb, null, null, null, Lock.DEFAULT)
        assertEquals(
            KeyboardDetail("Kb", "pkg", "still", "k2", "", "", "zip2", 0, "pi", "pb", Lock.DEFAULT),
            KeyboardDetail.from(pack(content))
        )
        // A null gif gives no detail preview url at all, even though a still image is present.
        assertNull(content.copy(imgGif = null).detailPreviewUrl())
        // A pack without keyboard content, or no pack, yields null rather than an empty detail.
        assertNull(KeyboardDetail.from(pack(null)))
        assertNull(KeyboardDetail.from(null as ThemePackItem?))
    }

    @Test
    fun keyboardListThumbPrefersTheGifUnlessItIsEmpty() {
        val page = PageItem("Neon", 1, "still", "anim", "k", null, null)
        assertEquals("anim", KeyboardListItem.from(page).thumb)
        assertEquals("still", KeyboardListItem.from(page.copy(thumbUrlGif = "")).thumb)
        // A null gif here does not fall back to "still" either: all three strings come out empty
        // and the section key is null.
        assertEquals(KeyboardListItem("", "", "", null), KeyboardListItem.from(PageItem(null, 0, "still", null, null, null, null)))
        assertEquals("section", KeyboardListItem.from(page, "section").sectionKey)
    }

    @Test
    fun unlockedIconsSavedAsJsonLeaveTheAppBindingOut() {
        // LocalDataSource keeps unlocked icons as Gson JSON; the bound app is device state.
        val activity = ActivityInfo().apply { applicationInfo = ApplicationInfo().apply { packageName = "com.mail" } }
        // The icon is built from title, url and target.
        val icon = Icon("Mail", "u1", "com.mail").apply {
            appInfo = AppInfo("Mail", activity)
            wrapperTitle = "Mail"
            unlocked = true
        }
        val gson = Gson()
        val json = gson.toJson(listOf(icon))
        // appInfo never reaches the JSON.
        assertFalse(json.contains("appInfo"))
        val read = gson.fromJson<List<Icon>>(json, object : TypeToken<List<Icon>>() {}.type).single()
        // The read icon equals the original although its appInfo is null, so appInfo takes no part
        // in Icon's equality.
        assertEquals(icon, read)
        assertEquals("com.mail", read.target)
        assertNull(read.appInfo)

        // Parcelled icons keep only title, url and target.
        val parcel = android.os.Parcel.obtain()
        IconContent(listOf(icon), "Icons", "i1").writeToParcel(parcel, 0)
        // The write left the position at the end; reading without rewinding would start past the
        // data.
        parcel.setDataPosition(0)
        val readIcon = IconContent.CREATOR.createFromParcel(parcel).iconConfigs!!.single()
        parcel.recycle()
        assertEquals(listOf("Mail", "u1", "com.mail"), listOf(readIcon.title, readIcon.url, readIcon.target))
        assertNull(readIcon.appInfo)
        // wrapperTitle and unlocked were set before writing, yet they come back null and false, so
        // the parcel does not carry them.
        assertNull(readIcon.wrapperTitle)
        assertFalse(readIcon.unlocked)
    }
}
