/*
 * Decides per oid whether an ad scene may proceed, using a skip offset, a hit limit and a random
 * roll against a probability. loadConfig turns an AdConfig into per-oid settings, each with a
 * shared counter record. getGate builds or reuses one gate per oid. finishScene counts the scene,
 * then drops the gate, so the next lookup rolls again and keeps the same record.
 */
package app.restrict

import valtara.util.AdLogger
import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdPosition
import random.DefaultRandom
import ranges.IntRange2
import ranges.RangeUtil

class RestrictGate(
    private val oid: String,
    private val config: RestrictConfig,
    private val record: RestrictRecord
) {
    companion object {
        /**
         * Holds the live gate per oid; its roll stays fixed until finishScene removes it.
         */
        private val gates: MutableMap<String, RestrictGate> = mutableMapOf()
        private val configs: MutableMap<String, RestrictConfig> = mutableMapOf()
        private val records: MutableMap<String, RestrictRecord> = mutableMapOf()

        fun getGate(oid: String): RestrictGate =
            gates.getOrPut(oid) {
                // An oid never stored by loadConfig gets defaults and a fresh record each time.
                RestrictGate(oid, configs[oid] ?: RestrictConfig(), records[oid] ?: RestrictRecord())
            }

        /**
         * True means the gate lets the scene through; false means it is blocked.
         */
        fun isRestricted(oid: String): Boolean = getGate(oid).checkRestrict()

        fun finishScene(oid: String, isAdLoaded: Boolean) {
            getGate(oid).onSceneTrigger(isAdLoaded)
            gates.remove(oid)
        }

        fun loadConfig(adConfig: AdConfig?) {
            if (adConfig == null)  return

            configs.clear()

            // Positions are stored first, then shares, then chains; a later store for the same key
            // replaces the earlier one.
            adConfig.adPositions?.filterNotNull()?.forEach { adPos ->
                val oid = adPos.oid ?: ""
                storePosition(oid, adPos)
            }

            adConfig.adShares?.forEach {
                // A share key copies the settings of the position whose oid equals the mapped
                // value; with no match it gets 0, 100, 0.
                val adPos = adConfig.adPositions?.filterNotNull()?.find { pos ->
                    pos.oid == it.value
                }
                val oid = it.key
                storePosition(oid, adPos)
            }

            adConfig.adChains?.forEach {
                // A chain key takes the settings of the position named first in its list.
                val nextOid = it.value.firstOrNull()
                val adPos = adConfig.adPositions?.filterNotNull()?.find { pos ->
                    pos.oid ==  nextOid
                }
                val oid = it.key
                storePosition(oid, adPos)
            }
        }

        // A changed config resets the stored record for that oid.
        private fun storePosition(oid: String, adPos: AdPosition?) {
            val config = RestrictConfig(adPos?.offset ?: 0, adPos?.prob ?: 100, adPos?.limit ?: 0)

            if (configs[oid] != config) {
                configs[oid] = config
                records[oid] = RestrictRecord()
            }
            val origin = records.getOrPut(oid) { RestrictRecord() }
            gates[oid] = RestrictGate(oid, config, origin)
        }
    }

    private fun checkRestrict(): Boolean {
        // Example: offset 2 blocks while sceneCount is 0 or 1, so the third scene is the first
        // that can pass.
        if(record.sceneCount < config.offset) {
            AdLogger.warn {
                "restrict block($oid): block by offset, hit count=$record, config offset=${config.offset}"
            }
            return false
        }
        // A limit of 0 disables the cap.
        if(config.limit > 0 && record.hitCount >= config.limit) {
            AdLogger.warn {
                "restrict block($oid): block by limit, hit count=$record, config limit=${config.limit}"
            }
            return false
        }
        if(probPass) {
            AdLogger.info {
                "restrict pass($oid): prob=$probRoll, record=$record, config=$config"
            }
        } else {
            AdLogger.warn {
                "restrict block($oid): block by prob, prob=$probRoll, config prob=${config.prob}"
            }
        }
        return probPass
    }
    private fun onSceneTrigger(isAdLoaded: Boolean) {
        // Re-runs the checks with this gate's fixed roll; only a passing, loaded scene counts as a
        // hit.
        val isHit = checkRestrict() && isAdLoaded
        AdLogger.info {
            "onSceneTrigger($oid): record=$record, hit=$isHit"
        }
        record.recordScene(isHit)
    }
    // Random roll in 1..100, passing when it does not exceed the configured probability.
    private val probRoll: Int = RangeUtil.random(IntRange2(1,100), DefaultRandom.Default)
    private val probPass: Boolean = probRoll <= config.prob
}
