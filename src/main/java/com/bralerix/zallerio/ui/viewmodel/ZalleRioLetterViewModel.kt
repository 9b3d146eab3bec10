package com.bralerix.zallerio.ui.viewmodel

import android.app.Application

/**
 * The letter screen of one cool font: the font's status, its simulated download and applying it,
 * as on the font's detail screen.
 */
class ZalleRioLetterViewModel(application: Application) : ZalleRioContentViewModel(application)
