package com.bralerix.app.sticker

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
}
