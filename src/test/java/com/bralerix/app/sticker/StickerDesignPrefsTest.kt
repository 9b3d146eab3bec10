/*
 * Checks the three sticker-design guide flags. Each can be turned off on its own. Once the design
 * page is marked shown, enableAllGuides no longer brings any of them back. Each test begins by
 * enabling all guides.
 */
package com.bralerix.app.sticker

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickerDesignPrefsTest {
    @Before
    fun resetGuides() {
        StickerDesignPrefs.enableAllGuides()
    }

    @Test
    fun eachGuideShowsUntilItIsTurnedOff() {
        assertTrue(StickerDesignPrefs.shouldShowFirstGuide)
        StickerDesignPrefs.setSecondGuideEnabled(false)
        assertTrue(StickerDesignPrefs.shouldShowFirstGuide)
        assertFalse(StickerDesignPrefs.shouldShowSecondGuide)
        assertTrue(StickerDesignPrefs.shouldShowThirdGuide)
    }

    @Test
    fun openingTheDesignPageEndsEveryGuideForGood() {
        StickerDesignPrefs.markStickerDesignShown()
        // Enabling again after the mark shows that the shown mark overrides the single flags.
        StickerDesignPrefs.enableAllGuides()
        assertFalse(StickerDesignPrefs.shouldShowFirstGuide)
        assertFalse(StickerDesignPrefs.shouldShowSecondGuide)
        assertFalse(StickerDesignPrefs.shouldShowThirdGuide)
    }
}
