/*
 * Registers thirteen layout styles under string keys "1" to "9" and "101" to "104". Each key pairs
 * a layout-ID provider with a native view-holder factory, and all of these are stateless objects
 * created once when the registry loads. getStyleProviders and getViewFactories each build a new
 * HashMap per call, so a caller can change its copy without affecting the registry. The factory
 * map has the type AdMobManager.setAdOptions accepts, and its "101" entry is the key that manager
 * falls back to. The registry also caches a LayoutInflater.
 */
package app.nativead

import ads.nativead.AdLayoutIds
import ads.nativead.AdLayoutProvider
import ads.nativeview.NativeBannerStyle1Holder
import ads.nativeview.NativeBannerStyle2Holder
import ads.nativeview.NativeBannerStyle3Holder
import ads.nativeview.NativeBannerStyle4Holder
import ads.nativeview.NativeBannerStyle5Holder
import ads.nativeview.NativeBannerStyle6Holder
import ads.nativeview.NativeBannerStyle7Holder
import ads.nativeview.NativeBannerStyle8Holder
import ads.nativeview.NativeBannerStyle9Holder
import ads.nativeview.NativeStyle101Holder
import ads.nativeview.NativeStyle102Holder
import ads.nativeview.NativeStyle103Holder
import ads.nativeview.NativeStyle104Holder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.tabs.TabPageN
import app.tabs.TabPageO
import app.tabs.TabPageP
import app.tabs.TabPageQ
import app.tabs.TabPageR
import app.tabs.TabPageS
import app.tabs.TabPageT
import app.tabs.TabPageU
import app.tabs.TabPageV
import app.tabs.TabPageW
import app.tabs.TabPageX
import app.tabs.TabPageY
import app.tabs.TabPageZ
import nativeholder.NativeAdHolder
import adoptions.ViewFactory

object AdViewRegistry {
	/**
	 * getIds builds a new TabPageN on each call, not once when the registry loads.
	 */
	private val styleProvider1 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageN.create()
		}
	}
	private val styleProvider2 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageO.create()
		}
	}
	private val styleProvider3 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageP.create()
		}
	}
	private val styleProvider4 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageQ.create()
		}
	}
	private val styleProvider5 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageR.create()
		}
	}
	private val styleProvider6 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageS.create()
		}
	}
	private val styleProvider7 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageT.create()
		}
	}
	private val styleProvider8 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageU.create()
		}
	}
	private val styleProvider9 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageV.create()
		}
	}
	/**
	 * Keys 101 to 104 follow the same strings as viewFactory101 to viewFactory104, so one style
	 * key picks a matching provider and factory.
	 */
	private val styleProvider101 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageW.create()
		}
	}
	private val styleProvider102 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageX.create()
		}
	}
	private val styleProvider103 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageY.create()
		}
	}
	private val styleProvider104 = object : AdLayoutProvider {
		override fun getIds(): AdLayoutIds {
			return TabPageZ.create()
		}
	}

	/**
	 * The factories hold no state, so one shared instance per style serves every call, and each
	 * call makes a new holder for the given parent.
	 */
	private val viewFactory1 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeBannerStyle1Holder.create(parent)
		}
	}
	private val viewFactory2 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeBannerStyle2Holder.create(parent)
		}
	}
	private val viewFactory3 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeBannerStyle3Holder.create(parent)
		}
	}
	private val viewFactory4 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeBannerStyle4Holder.create(parent)
		}
	}
	private val viewFactory5 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeBannerStyle5Holder.create(parent)
		}
	}
	private val viewFactory6 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeBannerStyle6Holder.create(parent)
		}
	}
	private val viewFactory7 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeBannerStyle7Holder.create(parent)
		}
	}
	private val viewFactory8 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeBannerStyle8Holder.create(parent)
		}
	}
	private val viewFactory9 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeBannerStyle9Holder.create(parent)
		}
	}
	/**
	 * Styles 101 to 104 use the NativeStyle holders rather than the NativeBanner holders. "101" is
	 * also AdMobManager's default style when a requested key is missing.
	 */
	private val viewFactory101 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeStyle101Holder.create(parent)
		}
	}
	private val viewFactory102 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeStyle102Holder.create(parent)
		}
	}
	private val viewFactory103 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeStyle103Holder.create(parent)
		}
	}
	private val viewFactory104 = object : ViewFactory {
		override fun createHolder(parent: ViewGroup): NativeAdHolder {
			return NativeStyle104Holder.create(parent)
		}
	}

	fun getStyleProviders(): Map<String, AdLayoutProvider> {
		// The keys here must mirror getViewFactories. A new style needs an entry in both maps, or
		// the lookups will disagree.
		val map = HashMap<String, AdLayoutProvider>()
		map.putStyleProvider("1", styleProvider1)
		map.putStyleProvider("2", styleProvider2)
		map.putStyleProvider("3", styleProvider3)
		map.putStyleProvider("4", styleProvider4)
		map.putStyleProvider("5", styleProvider5)
		map.putStyleProvider("6", styleProvider6)
		map.putStyleProvider("7", styleProvider7)
		map.putStyleProvider("8", styleProvider8)
		map.putStyleProvider("9", styleProvider9)
		map.putStyleProvider("101", styleProvider101)
		map.putStyleProvider("102", styleProvider102)
		map.putStyleProvider("103", styleProvider103)
		map.putStyleProvider("104", styleProvider104)
		return map
	}

	fun getViewFactories(): Map<String, ViewFactory> {
		// AdMobManager.getAdOptions converts a style Int to one of these strings, for example 102
		// becomes "102".
		val map = HashMap<String, ViewFactory>()
		map.putViewFactory("1", viewFactory1)
		map.putViewFactory("2", viewFactory2)
		map.putViewFactory("3", viewFactory3)
		map.putViewFactory("4", viewFactory4)
		map.putViewFactory("5", viewFactory5)
		map.putViewFactory("6", viewFactory6)
		map.putViewFactory("7", viewFactory7)
		map.putViewFactory("8", viewFactory8)
		map.putViewFactory("9", viewFactory9)
		map.putViewFactory("101", viewFactory101)
		map.putViewFactory("102", viewFactory102)
		map.putViewFactory("103", viewFactory103)
		map.putViewFactory("104", viewFactory104)
		return map
	}

	/**
	 * Set from the first Context passed to getInflater and reused afterwards, so any later context
	 * argument is ignored.
	 */
	private var inflater: LayoutInflater? = null

	fun getInflater(context: Context): LayoutInflater {
		if (inflater == null) inflater = LayoutInflater.from(context)
		// Returns the cached inflater. The elvis branch creates and stores a new one only if the
		// field reads null at this point.
		return inflater ?: LayoutInflater.from(context).also {
			inflater = it
		}
	}

	/**
	 * These are thin wrappers over put, so reusing a key replaces the earlier entry.
	 */
	private fun HashMap<String, ViewFactory>.putViewFactory(key: String, viewFactory: ViewFactory) {
		put(key, viewFactory)
	}

	private fun HashMap<String, AdLayoutProvider>.putStyleProvider(key: String, provider: AdLayoutProvider) {
		put(key, provider)
	}
}
