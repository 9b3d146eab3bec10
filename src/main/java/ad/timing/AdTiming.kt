/*
 * Extension functions wrap a loader or display callback in its timing decorator.
 */
package ad.timing

import adloader.AdLoader
import app.ads4.AdDisplayCallback

fun AdLoader.toTimedLoader(): AdLoader = TimedAdLoader(this)

fun AdDisplayCallback.toTimedShower(): AdDisplayCallback = TimedAdShower(this)
