/*
 * Puts JSON strings into Firebase Remote Config as defaults under "appluck_reward_config" and
 * checks how AppluckRewardManager keeps them. A plain fetch keeps the config it already read, and
 * a forced fetch replaces it. Text that isn't JSON leaves rewards disabled with a timeout of 0.
 */
package com.bralerix.appluck

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppluckRewardManagerTest {

    /**
     * Only the default value is set; the manager reads it back when it fetches.
     */
    private fun remote(json: String) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("appluck_reward_config" to json))
    }

    @Test
    fun theRemoteSettingIsReadOnceAndAgainOnlyWhenForced() = runBlocking {
        remote("""{"enable":true,"duration":15,"timeout":8000,"link":"https://example.com/task"}""")
        AppluckRewardManager.fetchRewardConfig(isForce = true)
        assertTrue(AppluckRewardManager.isRewardEnabled())
        assertEquals(8000L, AppluckRewardManager.getRewardTimeout())

        remote("""{"enable":false}""")
        AppluckRewardManager.fetchRewardConfig()
        // The fetch isn't forced, so the earlier config with rewards enabled stays in effect.
        assertTrue(AppluckRewardManager.isRewardEnabled())
        AppluckRewardManager.fetchRewardConfig(isForce = true)
        assertFalse(AppluckRewardManager.isRewardEnabled())

        remote("not json")
        AppluckRewardManager.fetchRewardConfig(isForce = true)
        assertFalse(AppluckRewardManager.isRewardEnabled())
        assertEquals(0L, AppluckRewardManager.getRewardTimeout())
        // Leaves an empty default under the key once the checks are done.
        remote("")
    }
}
