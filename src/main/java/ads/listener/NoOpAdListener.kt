package ads.listener

import adlistener.AdListener

/**
 * A listener that hears every event of a placement and does nothing with it.
 */
object NoOpAdListener : AdListener
