/*
 * Builds any ViewModel that has a constructor taking one BannerAd, found by reflection and given
 * this factory's ad, which may be null.
 */
package com.bralerix.app.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bralerix.app.ad.BannerAd

class AdViewModelFactory(private val ad: BannerAd?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.getDeclaredConstructor(BannerAd::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(ad)
    }
}
