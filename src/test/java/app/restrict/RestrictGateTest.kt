/*
 * Tests RestrictGate, whose isRestricted returns true when a position passes. loadConfig replaces
 * the rules and resets the counters. finishScene closes a scene and reports whether its ad loaded.
 * The offset, prob and limit of each AdPosition decide the answer, and share and chain maps defer
 * to positions they name.
 */
package app.restrict

import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdPosition
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RestrictGateTest {

    /**
     * Wraps the given positions and maps in an AdConfig and loads it, replacing the previous
     * rules.
     */
    private fun load(vararg positions: AdPosition, shares: Map<String, String>? = null, chains: Map<String, List<String>>? = null) =
        RestrictGate.loadConfig(AdConfig(1, positions.toList(), shares, chains))

    @Test
    fun offsetBlocksTheFirstScenesThenLimitCapsTheHits() {
        // Offset 2 blocks scenes 1 and 2, prob 100 lets every later scene pass, and limit 1 means
        // one hit ends it.
        load(AdPosition(oid = "gate_offset", offset = 2, prob = 100, limit = 1))

        assertFalse(RestrictGate.isRestricted("gate_offset"))
        RestrictGate.finishScene("gate_offset", true)
        // The first finished scene counts toward the offset whether or not its ad loaded.
        assertFalse(RestrictGate.isRestricted("gate_offset"))
        RestrictGate.finishScene("gate_offset", true)
        // From the third scene on the gate passes; a scene whose ad was not loaded is no hit.
        assertTrue(RestrictGate.isRestricted("gate_offset"))
        // An unloaded ad ends the scene but does not count toward the limit.
        RestrictGate.finishScene("gate_offset", false)
        assertTrue(RestrictGate.isRestricted("gate_offset"))
        RestrictGate.finishScene("gate_offset", true)
        // A loaded ad is the first hit, which reaches limit 1.
        assertFalse(RestrictGate.isRestricted("gate_offset"))
    }

    @Test
    fun probabilityDecidesAndUnconfiguredPositionsPass() {
        load(AdPosition(oid = "gate_never", prob = 0), AdPosition(oid = "gate_always", prob = 100))

        assertFalse(RestrictGate.isRestricted("gate_never"))
        assertTrue(RestrictGate.isRestricted("gate_always"))
        // An id absent from the config passes.
        assertTrue(RestrictGate.isRestricted("gate_not_in_config"))
    }

    @Test
    fun sharesAndChainsFollowTheRulesOfThePositionTheyName() {
        load(
            AdPosition(oid = "gate_closed", prob = 0),
            AdPosition(oid = "gate_open", prob = 100),
            shares = mapOf("share_closed" to "gate_closed", "share_missing" to "gate_absent"),
            chains = mapOf("chain_closed" to listOf("gate_closed", "gate_open"), "chain_open" to listOf("gate_open", "gate_closed"))
        )

        // A share follows the position it names, and a share that names an absent position passes
        // like an unconfigured id.
        assertFalse(RestrictGate.isRestricted("share_closed"))
        assertTrue(RestrictGate.isRestricted("share_missing"))
        // A chain follows the first position in its list: closed then open blocks, and open then
        // closed passes.
        assertFalse(RestrictGate.isRestricted("chain_closed"))
        assertTrue(RestrictGate.isRestricted("chain_open"))
    }

    @Test
    fun countsCarryAcrossScenesAndStartAgainOnReload() {
        val position = AdPosition(oid = "gate_reload", offset = 1, prob = 100)
        load(position)
        assertFalse(RestrictGate.isRestricted("gate_reload"))
        // A scene with no loaded ad still uses up the one-scene offset.
        RestrictGate.finishScene("gate_reload", false)
        assertTrue(RestrictGate.isRestricted("gate_reload"))

        // Reloading the same position resets its scene count, so the offset blocks again.
        load(position)
        assertFalse(RestrictGate.isRestricted("gate_reload"))
    }
}
