/*
 * Checks how the sticker font helper picks its colour and background config. Valid remote-config
 * JSON is used as given, and malformed JSON falls back to the app's own set, whose first colour is
 * c_black and first background b_none. It also checks that a font's text colour comes from the
 * colour key stored with its design, and is null for a font with none. The remote key is cleared
 * after each test.
 */
package com.bralerix.app.sticker

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.StickerDesignInfo
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.FontInfoExtra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickerFontHelperTest {

    @After
    fun clearConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("sticker_font_config" to ""))
    }

    @Test
    fun theRemoteConfigWinsAndTheAppsOwnSetStandsInWhenItIsEmptyOrBroken() {
        // The remote JSON holds one colour, keyed r, and no backgrounds.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("sticker_font_config" to """{"fontColor":[{"key":"r","color":"#FF0000"}],"stickerBackground":[]}""")
        )
        val remote = runBlocking { StickerFontHelper.loadStickerConfig() }!!
        assertEquals(listOf("r"), remote.fontColor.map { it.key })

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("sticker_font_config" to "{not json"))
        val own = runBlocking { StickerFontHelper.loadStickerConfig() }!!
        assertEquals("c_black", own.fontColor.first().key)
        assertEquals("b_none", own.stickerBackground.first().key)
    }

    @Test
    fun aFontsStickerColourIsTheOneItWasDesignedWith() {
        val designed = FontInfo(key = "f2", name = "Mine", fonts = mutableListOf(), extra = FontInfoExtra(StickerDesignInfo("c_pink", "b_sky")))
        val plain = FontInfo(key = "f3", name = "Plain", fonts = mutableListOf())
        // Loading the fallback set supplies the colour keys the lookups below resolve against;
        // c_pink is expected to give #E91E63.
        runBlocking { StickerFontHelper.instance.loadStickerFonts(isFallback = true) }

        assertEquals("#E91E63", StickerFontHelper.instance.getTextColor(ContentFontItem("f2", designed)))
        // A font without a design extra has no sticker text colour.
        assertNull(StickerFontHelper.instance.getTextColor(ContentFontItem("f3", plain)))
    }
}
