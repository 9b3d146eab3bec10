/*
 * Small centered loading dialog whose text can be set before it is created. setContent writes the
 * text into a Bundle held by the companion object, and create hands that Bundle to the new
 * fragment as its arguments. initLoading applies the text, plus optional colour and size keys,
 * once the view exists.
 */
package com.bralerix.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.DialogFontSaveLoadingBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class FontLoadingDialogFragment: BindingDialogFragment<DialogFontSaveLoadingBinding>(){

    companion object {
        /**
         * A single Bundle serves every instance, so a value put by setContent stays in it for
         * later create calls.
         */
        private val bundle = Bundle()
        fun setContent(content: CharSequence)= apply {
            bundle.putCharSequence("content",content)
        }
        fun create()= FontLoadingDialogFragment().apply {
            arguments = bundle
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFontSaveLoadingBinding {
        return DialogFontSaveLoadingBinding.inflate(inflater,container,false)
    }

    override fun onViewCreated(view: View, save: Bundle?) {
        super.onViewCreated(view, save)
        initLoading()
    }


    private fun initLoading(){
        val arg = arguments?: return
        val context = requireContext()
        // A value of -1 means no colour or size was given, and empty content keeps the layout's
        // own text. contentColor is read as a colour resource id, and contentSize as a text size
        // in sp.
        val color = arg.getInt("contentColor",-1)
        val content = arg.getCharSequence("content","")
        val size = arg.getInt("contentSize",-1)
        binding.tvLoading.apply {
            if (content.isNotEmpty()) text = content
            if (color != -1) setTextColor(ContextCompat.getColor(context, color))
            if (size != -1) textSize = size.toFloat()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the dialog do not close it, but the back key still does.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.window?.apply {
            val labentar = attributes
            labentar.dimAmount = 0.5f
            // The window is a centered square sized by font_save_loading_size, with the background
            // dimmed by half.
            val size = resources.getDimensionPixelSize(R.dimen.font_save_loading_size)
            labentar.height = size
            labentar.width = size
            labentar.gravity = Gravity.CENTER
            this.attributes = labentar
        }
        // This removes the title bar. requestFeature has to run before the dialog's content view
        // is set, which is why it sits in onCreateDialog.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
}
