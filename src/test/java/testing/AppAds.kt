package testing

import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.ad.AdManager
import com.bralerix.app.ad.CompletionListener
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.rules.ExternalResource
import valtara.manager.AdManager as AdCore

/**
 * The app's own ad set-up, as the splash runs it behind the signature check. Each test starts in a
 * new process as far as ads go: the set-up hasn't run, no screen waits for it, and the ad core holds
 * no config; none is left for the next test either. [start] calls AdManager.init (the AdMob, MAX and
 * TopOn stand-ins, then the bundled res/raw/ad_config.json) and waits until the SDKs report ready.
 */
class AppAds : ExternalResource() {
    override fun before() {
        for (field in AdManager::class.java.declaredFields) {
            field.isAccessible = true
            when (val value = field.get(null)) {
                is AtomicBoolean -> value.set(false)
                is ArrayList<*> -> value.clear()
            }
        }
        AdCore.applyConfig(null)
    }

    fun start() {
        var ready = false
        val listener = CompletionListener { ready = true }
        AdManager.addInitCompleteListener(listener)
        AdManager.init(ApplicationProvider.getApplicationContext())
        waitUntil { ready }
        AdManager.removeInitCompleteListener(listener)
    }

    override fun after() = AdCore.applyConfig(null)
}
