/*
 * Runs the handwriting font editor. A horizontal character strip picks a character, a drawing view
 * captures its strokes, and the view model receives each completed character as a bitmap, or as an
 * empty marker when nothing was drawn. The view model drives the screen through observed live
 * data: the character list, per-character path updates, overall progress, a loading bar and the
 * final save result. Completing, clicking or deleting a character keeps the adapter's completion
 * state, the drawing view and the button labels in step. Saving either builds the font directly
 * or, after a confirmation dialog, fills the missing characters automatically; leaving always goes
 * through a quit dialog.
 */
package com.bralerix.handwriting.create

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.Size
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ads.CreateFontExitAd
import ads.HandwritingAdSlot
import base.BindingActivity
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.create.adapter.CharacterListAdapter
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.GenerateCharBitmap
import com.bralerix.handwriting.model.editor.ProgressResult
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.view.CharacterView
import com.bralerix.handwriting.view.DrawCharacterView
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityCreateFontBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import navigation.FontPageNavigator
import app.security.StatusBarHelper.applyStatusBarColor
import app.util.bindClick
import app.track.ins.DiyFontTracker
import app.track.ins.copyFrom
import app.track.ins.getSpecOrNew

class CreateFontActivity : BindingActivity<ActivityCreateFontBinding>() {

    companion object {
        /**
         * Chooses the loading dialog text in showLoadingDialogFragment; any value other than
         * LOADING_AUTO_FILL shows the save text.
         */
        private const val LOADING_AUTO_FILL = 0
        private const val LOADING_SAVE = 1
    }

    private val viewModel by viewModels<CreateFontViewModel>()
    private lateinit var characterAdapter: CharacterListAdapter
    private var loadingDialog: FontLoadingDialogFragment? = null

    /**
     * Read from the "key_font_id" extra, or empty when the extra is absent, and passed to
     * viewModel.attach; the result page later uses viewModel.fontKey instead.
     */
    private var fontKey: String = ""
    /**
     * Defaults to 0 when the extra is missing; forwarded to the view model, the show tracking
     * event and the result page.
     */
    private var characterPartType: Int = 0

    override fun getViewBinding(): ActivityCreateFontBinding =
        ActivityCreateFontBinding.inflate(layoutInflater, null, false)

    /**
     * Filled from the intent's spec in initViews before the view model receives it, so every later
     * report carries the incoming page data.
     */
    private val track = TrackSpec()

    /**
     * Returns false because initViews applies its own status bar colour.
     */
    override val hasDefaultStatusBar: Boolean get() = false

    override fun initObservers() {
        super.initObservers()

        binding.ivClose.setOnClickListener {
            onFinishActivity()
            DiyFontTracker.trackLeaveClick(viewModel.buildReportTrackSpec())
        }
        binding.tvSave.bindClick {
            saveHandwriting()
            DiyFontTracker.trackSaveClick(viewModel.buildReportTrackSpec())
        }
        // The show event is reported each time the loading bar turns off, not when it appears.
        viewModel.loadingBar.observe(this) { show ->
            binding.loadingBar.isVisible = show
            if (!show) {
                DiyFontTracker.trackShowWithPartType(
                    viewModel.buildReportTrackSpec(),
                    characterPartType
                )
            }
        }
        viewModel.progress.observe(this) {
            onUpdateProgress(it)
        }
        viewModel.characterList.observe(this) {
            setCharacterList(it)
        }
        viewModel.updateCharPath.observe(this) {
            onUpdateCharPath(it)
        }
        viewModel.saveFontResult.observe(this) {
            onSaveFontResult(it)
        }
        // Back presses open the quit dialog instead of closing the screen at once.
        onBackPressedDispatcher.addCallback {
            onFinishActivity()
        }

    }

    override fun initViews() {
        super.initViews()

        applyStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.bg_common_status_color)
        )

        // The extras must be read before attach below, otherwise the view model would get the
        // empty key and part type 0.
        intent?.let { intent ->
            fontKey = intent.getStringExtra("key_font_id").orEmpty()
            characterPartType = intent.getIntExtra(
                "font_character_part_type",
                0
            )
            track.copyFrom(intent.getSpecOrNew())
        }

        initCharacterList()
        initCharacterView()

        viewModel.attach(fontKey, characterPartType)
        viewModel.attachReportTrack(track)

        // Opens the question page on entry whenever the navigator reports it available.
        if (FontPageNavigator.isAvailable(this)) {
            FontPageNavigator.openQuestion(
                this,
                FontPageNavigator.createTrackSpec(track.pageName)
            )
        }

    }

    private fun initCharacterList() {
        characterAdapter = CharacterListAdapter(this)
        characterAdapter.setOnItemClick { onClickCharacter(it) }
        characterAdapter.setOnMoveNextCallBack { onMoveNextItem(it) }

        binding.characterList.apply {

            val firstMargin = resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
            val margin = resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
            // Each Rect is left, top, right, bottom. The first item gets firstMargin on its left,
            // the last gets firstMargin on its right, and every other item gets margin on both
            // sides.
            val decoration = MarginRectItemDecoration(
                firstRect = Rect(
                    firstMargin,
                    0,
                    margin,
                    0
                ),
                lastRect = Rect(
                    margin, 0,
                    firstMargin,
                    0
                ),
                defaultRect = Rect(
                    margin, 0,
                    margin,
                    0
                )
            )
            addItemDecoration(decoration)

            // The adapter's next-position callback in onCompleteCharacter scrolls this list with
            // smoothScrollToPosition.
            layoutManager =
                CenterLayoutManager(this@CreateFontActivity, RecyclerView.HORIZONTAL, false)
            adapter = characterAdapter
        }
    }

    private fun initCharacterView() {
        binding.characterView.setChangedListener(
            object : CharacterView.OnChangedListener {
                // Forwards the measured text size and view size so the view model has what it
                // needs to generate standard characters.
                override fun onChanged(textSize: Float, size: Size) {
                    viewModel.setStandardGenerateInfo(size, textSize)
                }
            }
        )

        binding.drawCharacter.setOnActionListener(
            object : DrawCharacterView.OnActionListener {
                // Every drawing action refreshes the enabled state of the complete, undo, redo and
                // delete buttons.
                override fun onActionPerformed(view: DrawCharacterView) {
                    onDrawCharacterAction(view)
                }
            }
        )

        binding.ivStepPrevious.setOnClickListener {
            binding.drawCharacter.undo()
            DiyFontTracker.trackUndoClick(viewModel.buildReportTrackSpec())
        }
        binding.ivStepNext.setOnClickListener {
            binding.drawCharacter.redo()
            DiyFontTracker.trackRedoClick(viewModel.buildReportTrackSpec())
        }
        binding.ivStepDelete.bindClick {
            DiyFontTracker.trackEmptyClick(viewModel.buildReportTrackSpec())
            onDeleteCharacter()
        }
        // Completes the current character and moves on; once every character is complete,
        // onNextItem also starts the save.
        binding.ivComplete.bindClick(800) {
            onNextItem()
            DiyFontTracker.trackDoneClick(viewModel.buildReportTrackSpec())
        }

        binding.ivQuestion.setOnClickListener {
            FontPageNavigator.openQuestion(this, viewModel.buildReportTrackSpec())
        }
    }

    /**
     * Runs on every resume, so the exit ad is loaded before finishCurrentActivity tries to show
     * it.
     */
    override fun onResume() {
        super.onResume()
        HandwritingAdSlot.showEmbeddedAd(
            binding.adContainer,
            this,
        )
        CreateFontExitAd.load(this)
    }

    /**
     * When every character is complete the button reads as save and the next indicator is hidden;
     * otherwise it reads as next.
     */
    private fun checkNextActionViewState() {
        if (characterAdapter.hasAllComplete()) {
            binding.ivNextIndicator.hide()
            binding.ivComplete.text = getString(R.string.custom_save)
        } else {
            binding.ivNextIndicator.show()
            binding.ivComplete.text = getString(R.string.diy_cool_font_next)
        }
    }

    private fun finishCurrentActivity() {
        CreateFontExitAd.show(this)
        finish()
    }

    /**
     * Commits the current drawing without advancing, and only when a character is selected and has
     * strokes, so switching characters or saving keeps drawn work. An empty canvas is not
     * committed here.
     */
    private fun checkCurrentDrawComplete() {
        val current = characterAdapter.currentSelectItem
        val hasStroke = binding.drawCharacter.hasStrokes()

        if (current != null && hasStroke) {
            onCompleteCharacter(false)
        }
        checkNextActionViewState()
    }

    /**
     * The current character is committed before the clicked one replaces it in the drawing view.
     */
    private fun onClickCharacter(item: CharacterItem) {
        checkCurrentDrawComplete()
        onMoveNextItem(item)
    }

    /**
     * Shared by clicks and the adapter's move-next callback. It loads the character text, its
     * stored paths and the view model's reference path into the views, then marks the item
     * selected.
     */
    private fun onMoveNextItem(item: CharacterItem) {
        val char = item.charText
        val paths = item.paths
        binding.characterView.characterText = char
        val charInfoPath = viewModel.queryCharInfoPath(char)
        binding.drawCharacter.setCharacter(char, paths, charInfoPath)
        characterAdapter.selectedForPosition(item)
    }

    private fun setCharacterList(characters: List<CharacterItem>) {
        binding.characterGroup.show()

        characterAdapter.setCharacters(characters)
        // Defers selecting the first character through the drawing view's message queue instead of
        // doing it inline; an empty list selects nothing.
        binding.drawCharacter.post {
            characters.getOrNull(0)?.let {
                onClickCharacter(it)
            }
        }
    }

    /**
     * 完成当前字符手写
     *
     * @param hasAutoNext 自动完成下一个
     */
    private fun onCompleteCharacter(hasAutoNext: Boolean = true) {
        // The char info key identifies the character in both the bitmap and the stored info.
        val charInfo = binding.drawCharacter.charInfo
        val key = charInfo.key

        val hasStrokes = binding.drawCharacter.hasStrokes()

        // With no strokes, an empty GenerateCharBitmap with a null bitmap is sent, so the view
        // model still receives an entry for this key.
        val charBitmap = if (hasStrokes) {
            binding.drawCharacter.createCharBitmap(key)
        } else {
            GenerateCharBitmap(
                key = key,
                bitmap = null,
                isEmpty = true
            )
        }
        // Both calls happen whether or not anything was drawn.
        viewModel.createSvgForBitmap(charBitmap)
        viewModel.addCharInfo(charInfo)

        if (hasAutoNext) {
            // The callback passes -1 when there is no next position, and then the list is not
            // scrolled.
            characterAdapter.startSelectNextPosition {
                if (it != -1) {
                    binding.characterList.smoothScrollToPosition(it)
                }
            }

        }

    }

    /**
     * Commits the current drawing first, so a character drawn but not marked done still counts. In
     * the auto-fill branch, 0 of 26 completed builds the standard font, while 5 of 26 completed
     * calls createFont(true) to fill the other 21.
     */
    private fun saveHandwriting() {
        checkCurrentDrawComplete()
        if (characterAdapter.hasAllComplete()) {
            showLoadingDialogFragment(LOADING_SAVE)
            viewModel.createFont(false)
        } else {
            showNotFinishDialogFragment {
                showLoadingDialogFragment(LOADING_AUTO_FILL)
                if (characterAdapter.completeSize <= 0) {
                    viewModel.createStandardFont()
                } else {
                    viewModel.createFont(true)
                }

            }
        }
    }

    /**
     * onCompleteCharacter uses auto-next here, and the save starts only when this completion
     * leaves no character missing.
     */
    private fun onNextItem() {
        onCompleteCharacter()
        if (characterAdapter.hasAllComplete()) {
            saveHandwriting()
        }
    }

    /**
     * Removes the stored info for the character currently in the drawing view, then clears the
     * canvas. Button states follow through the action listener.
     */
    private fun onDeleteCharacter() {
        val key = binding.drawCharacter.currentKey
        viewModel.deleteCharInfo(key)
        binding.drawCharacter.clear()
    }

    /**
     * Each button mirrors what the drawing view currently allows.
     */
    private fun onDrawCharacterAction(view: DrawCharacterView) {
        binding.ivComplete.isEnabled = view.hasStrokes()
        binding.ivStepPrevious.isEnabled = view.canUndo()
        binding.ivStepNext.isEnabled = view.canRedo()
        binding.ivStepDelete.isEnabled = view.canClear()

    }


    /**
     * The first value is the character key and the second is its paths, which may be null. Labels
     * are rechecked because the completion state may have changed.
     */
    private fun onUpdateCharPath(info: Pair<String, List<DrawPath>?>) {
        characterAdapter.updatePathForPosition(info.first, info.second)
        checkNextActionViewState()
    }

    @SuppressLint("SetTextI18n")
    private fun onUpdateProgress(progress: ProgressResult) {
        binding.pbView.progress = progress.progress
        // Shows a count such as "3/26" beside the bar.
        binding.tvProgress.text = "${progress.currentSize}/${progress.totalSize}"
    }

    /**
     * Any result dismisses the loading dialog; only a successful save opens the result page and
     * finishes.
     */
    private fun onSaveFontResult(success: Boolean) {
        // Any result dismisses the loading dialog; only a successful save opens the result page
        // and finishes.
        loadingDialog?.dismiss()
        if (success) {
            FontPageNavigator.openFontResult(
                this,
                viewModel.fontKey,
                viewModel.buildReportTrackSpec(),
                characterPartType
            )
            finish()
        }
    }

    private fun onFinishActivity() {
        showQuitDialogFragment {
            finishCurrentActivity()
        }
    }

    private fun close() {
        showQuitDialogFragment {
            CreateFontExitAd.show(this)
            finish()
        }
    }

    /**
     * The dialog is kept in loadingDialog so onSaveFontResult can dismiss it; each call replaces
     * the reference.
     */
    private fun showLoadingDialogFragment(state: Int) {
        val textHint = when (state) {
            LOADING_AUTO_FILL -> getString(R.string.font_create_auto_fill_text)
            else -> getString(R.string.font_create_save_text)
        }
        loadingDialog = FontLoadingDialogFragment
            .setContent(textHint)
            .create()
        loadingDialog?.showAllowingStateLoss(supportFragmentManager, "AutoDialog")
    }

    @Suppress("SameParameterValue")
    private fun showNotFinishDialogFragment(autoing: () -> Unit) {
        val title = getString(R.string.font_create_not_finish_title)
        val content = getString(R.string.font_create_not_finish_text)
        val positiveText = getString(R.string.font_create_not_finish_positive_text)
        val negativeText = getString(R.string.font_create_not_finish_negative_text)
        GeneralDialogFragment.setTitle(title)
            .setContent(content)
            .setContentColor(R.color.font_create_not_finish_text_color)
            .setNegativeText(positiveText)
            .setNegativeColor(R.color.text_first_level_color)
            .setNegativeClick {
                DiyFontTracker.trackSaveContinueClick(viewModel.buildReportTrackSpec())
                true
            }
            .setPositiveText(negativeText)
            .setPositiveColor(R.color.text_first_level_color)
            .setPositiveClick {
                autoing()
                DiyFontTracker.trackAutoFillClick(viewModel.buildReportTrackSpec())
                true
            }.create()
            .showAllowingStateLoss(supportFragmentManager, "NotFinishDialog")
    }

    /**
     * quit runs only from the negative click, and the quit event is tracked after it; the positive
     * click only tracks staying.
     */
    private fun showQuitDialogFragment(quit: () -> Unit) {
        val contentText = getString(R.string.font_create_exit_hint_text)
        val negatIveText = getString(R.string.font_create_exit_negative_text)
        val positiveText = getString(R.string.font_create_exit_positive_text)
        GeneralDialogFragment.setContent(contentText)
            .setNegativeText(negatIveText)
            .setNegativeClick {
                quit()
                DiyFontTracker.trackQuitClick(viewModel.buildReportTrackSpec())
                true
            }
            .setPositiveText(positiveText)
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                DiyFontTracker.trackContinueBackClick(viewModel.buildReportTrackSpec())
                true
            }.create()
            .showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }
}
