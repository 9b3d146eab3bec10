/*
 * Lets the user pick a text colour and a background for a sticker of the argument text, and
 * previews each pick at once. On create the font is read from the key-value store and the view
 * model fetches the sticker config. The config observer fills both colour lists and preselects the
 * font's saved keys. Each tap stores the pick in the view model and recolours the preview. Save
 * needs a font, a colour and a background, and then keeps the pair, renders a 512-pixel square PNG
 * off the main thread, makes the font the sticker font, reports the apply and closes the activity.
 */
package com.bralerix.app.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extension.getSource
import base.BindingFragment
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.EmptyMyFont
import com.bralerix.handwriting.model.StickerDesignInfo
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.synovik.inputmethod.databinding.FragmentStickerDesignBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fonts.FontEventHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import store.KeyValueStore
import java.io.File

/**
 * Designs a sticker of the given text in the user's font: a text colour and a background are
 * picked from the sticker config, and Save keeps the pair with the font and writes the sticker as
 * a picture to files/stickers/<font key>.png.
 */
class StickerDesignFragment : BindingFragment<FragmentStickerDesignBinding>() {

    private val viewModel by viewModels<StickerDesignViewModel>()

    private lateinit var fontColorAdapter: StickerColorListAdapter
    private lateinit var backgroundAdapter: StickerColorListAdapter

    /**
     * Read from the arguments set by newInstance on each access; a missing argument gives an empty
     * text.
     */
    private val content: String
        get() = arguments?.getString(ARG_CONTENT).orEmpty()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStickerDesignBinding {
        return FragmentStickerDesignBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The font is handed over once; a view model kept across a configuration change has it.
        if (viewModel.fontItem == null) {
            // When the store holds no font, an EmptyMyFont is used. It is attached with the source
            // of the launching intent, and fetch then loads the config that the observer lists.
            val fontItem = KeyValueStore.get<BaseFontItem>(StickerDesignActivity.PARAM_FONT_ITEM) ?: EmptyMyFont()
            viewModel.attach(fontItem, activity?.intent?.getSource())
            viewModel.fetch()
        }
    }

    override fun initViews() {
        binding.tvPreview.text = content
        binding.tvPreview.typeface = viewModel.fontItem?.getTypeface()
        // Both adapters only record the tapped item in the view model and redraw the preview;
        // nothing is kept until Save.
        fontColorAdapter = StickerColorListAdapter(requireContext()).apply {
            onItemClick = {
                viewModel.fontColorItem = it
                updatePreview()
            }
        }
        backgroundAdapter = StickerColorListAdapter(requireContext()).apply {
            onItemClick = {
                viewModel.backgroundItem = it
                updatePreview()
            }
        }
        setUpList(binding.rvFontColor, fontColorAdapter)
        setUpList(binding.rvBackground, backgroundAdapter)
        // The error text doubles as a retry: tapping it fetches the config again.
        binding.tvError.setOnClickListener { viewModel.fetch() }
        binding.tvSave.setOnClickListener { save() }
    }

    private fun setUpList(list: RecyclerView, listAdapter: StickerColorListAdapter) {
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        list.adapter = listAdapter
    }

    override fun initObservers() {
        viewModel.loading.observe(viewLifecycleOwner) { binding.loadingView.isVisible = it }
        viewModel.error.observe(viewLifecycleOwner) { binding.tvError.isVisible = it }
        viewModel.stickerConfig.observe(viewLifecycleOwner) { config ->
            config ?: return@observe
            val font = viewModel.fontItem
            // The font's saved pair is picked again; a font without one starts at the first items.
            fontColorAdapter.setData(config.fontColor, indexOf(config.fontColor, font?.getStickerFontColorKey()))
            backgroundAdapter.setData(config.stickerBackground, indexOf(config.stickerBackground, font?.getStickerFontBgKey()))
        }
    }

    /**
     * indexOfFirst gives -1 when no item has the key, or when the key is null, and coerceAtLeast
     * turns that into 0. For example, keys [a, b, c] give 2 for key c and 0 for key z.
     */
    private fun indexOf(items: List<StickerColorItem>, key: String?): Int {
        return items.indexOfFirst { it.key == key }.coerceAtLeast(0)
    }

    private fun updatePreview() {
        // Returns when realBinding is null, so no preview is drawn without a binding.
        val vb = realBinding ?: return
        // A missing or unparseable colour falls back to black text on white.
        vb.tvPreview.setTextColor(parseColor(viewModel.fontColorItem?.color, Color.BLACK))
        vb.tvPreview.setBackgroundColor(parseColor(viewModel.backgroundItem?.color, Color.WHITE))
    }

    private fun save() {
        // Nothing happens until a font, a colour and a background are all set. The picks are
        // captured here, so taps made while saving don't change this save.
        val fontItem = viewModel.fontItem ?: return
        val colorItem = viewModel.fontColorItem ?: return
        val backgroundItem = viewModel.backgroundItem ?: return
        val context = requireContext().applicationContext
        val typeface = fontItem.getTypeface()
        // The steps run in order: the font info is saved, then the picture is drawn and written on
        // the IO dispatcher, and only then is the font selected and the activity finished. The
        // coroutine belongs to the fragment's lifecycle, so it is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch {
            // Only a content font carries font info to hold the pair; other fonts still get their
            // picture written.
            if (fontItem is ContentFontItem) {
                fontItem.fontInfo.extra = FontInfoExtra(StickerDesignInfo(colorItem.key, backgroundItem.key))
                FontEventHub.saveFontInfo(fontItem.fontInfo)
            }
            withContext(Dispatchers.IO) {
                // The file is named by the font key, so saving the same font again overwrites its
                // earlier sticker. mkdirs creates the stickers folder on first use.
                val file = File(context.filesDir, "stickers/${fontItem.getKey()}.png")
                file.parentFile?.mkdirs()
                val bitmap = drawSticker(
                    content, typeface, parseColor(colorItem.color, Color.BLACK), parseColor(backgroundItem.color, Color.WHITE)
                )
                // PNG is lossless, so the quality value is ignored. use closes the stream even
                // when compress throws.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            // The designed font is the one the keyboard's stickers are written in from now on.
            StickerFontHelper.instance.selectedItem = fontItem
            // A detached fragment skips the report, toast and finish, though the picture and the
            // selection are already saved.
            val activity = activity ?: return@launch
            viewModel.reportApplied(activity.intent)
            Toast.makeText(activity, R.string.sticker_design_saved, Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }

    /**
     * Draws the text once, centred both ways on a square filled with the background. The text size
     * is 512 / 6, about 85 px, and nothing wraps or scales the text, so text wider than the square
     * is cut at its edges.
     */
    private fun drawSticker(text: String, typeface: android.graphics.Typeface?, textColor: Int, backgroundColor: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(STICKER_SIZE, STICKER_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(backgroundColor)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = STICKER_SIZE / 6f
            textAlign = Paint.Align.CENTER
            this.typeface = typeface
        }
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically. For example, ascent -80 and descent 20 give a baseline of 256 - (-30) = 286.
        val baseline = STICKER_SIZE / 2f - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, STICKER_SIZE / 2f, baseline, paint)
        return bitmap
    }

    /**
     * Any failure from Color.parseColor, such as a malformed or missing colour string, yields the
     * fallback.
     */
    private fun parseColor(color: String?, fallback: Int): Int {
        return runCatching { Color.parseColor(color) }.getOrDefault(fallback)
    }

    companion object {
        private const val ARG_CONTENT = "arg_content"
        private const val STICKER_SIZE = 512

        /**
         * The text travels in the arguments, so a recreated fragment still has it.
         */
        fun newInstance(content: String): StickerDesignFragment {
            return StickerDesignFragment().apply {
                arguments = Bundle().apply { putString(ARG_CONTENT, content) }
            }
        }
    }
}
