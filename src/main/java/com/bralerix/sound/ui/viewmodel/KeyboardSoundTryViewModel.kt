/*
 * Exposes the stored keypress volume as LiveData and writes new values back to the preferences
 * service. On creation it reads the volume on the IO dispatcher and sets it on the main thread.
 * setKeyboardSoundVolume writes on IO without updating currentSysVolume.
 */
package com.bralerix.sound.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.keyboard.prefs.KeyboardPreferences

import service.ServiceId
import service.ServiceLocator

class KeyboardSoundTryViewModel : ViewModel() {
    private val _currentSysVolume = MutableLiveData<Float>()
    val currentSysVolume: LiveData<Float> = _currentSysVolume

    init {
        viewModelScope.launch {
            val job = async { this@KeyboardSoundTryViewModel.getSoundVolume() }
            _currentSysVolume.value = job.await()
        }
    }

    private suspend fun getSoundVolume(): Float {
        return withContext(Dispatchers.IO) {
            val volume = (ServiceLocator.get(ServiceId.SERVICE_SETTING) as KeyboardPreferences).keypressVolume
            // A stored -1f is replaced by 0.5f, while any other value, such as 0.8f, passes
            // through unchanged.
            if (volume == -1f) {
                0.5f
            } else {
                volume
            }
        }
    }

    fun setKeyboardSoundVolume(fraction: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            (ServiceLocator.get(ServiceId.SERVICE_SETTING) as KeyboardPreferences).keypressVolume = fraction
        }
    }
}
