/*
 * Shows the key sounds and passes picks to the theme editor. initViews creates the adapter and
 * shares its live list with CreateThemeViewModel under the key 4. initObservers fills that list
 * from the sound view model, turns download results into a selection and replays clicks that come
 * from the preview. A click either starts a download or selects the sound and hands it to
 * onResChangedListener. The selected name is saved in the state bundle and applied again when a
 * list arrives.
 */
package com.quaberia.diy.theme.res.sound

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import app.diy.DiyThemeTracker
import app.extension.applicationViewModelFactory
import com.bralerix.app.data.model.common.unlockType
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.tallatro.util.EventObserver
import sounds.SoundManager

/**
 * 创建主题 - 音效 Fragment: the key sounds; a downloadable sound (type 5) is fetched and unpacked
 * before it can be picked.
 */
class DiySoundFragment : DiyResBaseFragment() {

    /**
     * Both view models are scoped to the activity, so the sound list and the download flag outlive
     * this fragment's view.
     */
    private val viewModel by activityViewModels<DiySoundViewModel> { applicationViewModelFactory() }
    private val shareViewModel by activityViewModels<CreateThemeViewModel> { applicationViewModelFactory() }

    private lateinit var soundAdapter: DiySoundAdapter

    private var lastSelectName = ""

    override fun initViews() {
        super.initViews()
        soundAdapter = DiySoundAdapter(requireActivity()).apply {
            onItemClick = { item -> this@DiySoundFragment.onItemClick(item) }
        }
        applyRecyclerview { it.adapter = soundAdapter }
        // The list is shared while still empty. Later setList calls refill this same object, so
        // the shared reference follows them.
        shareViewModel.putShareList(4, soundAdapter.list)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loading.observe(viewLifecycleOwner) { binding.statusPage.setLoadingVisible(it) }
        viewModel.error.observe(viewLifecycleOwner) { binding.statusPage.setErrorVisible(it) }
        viewModel.sounds.observe(viewLifecycleOwner) {
            setSoundList(it)
            onFetchDataCompleted()
        }
        // The pair holds the sound's name first and the success flag second.
        viewModel.downloadItems.observe(viewLifecycleOwner) { onDownloadResult(it.first, it.second) }
        // Clicks replayed from the preview skip the tracker report.
        viewModel.onItemClick.observe(viewLifecycleOwner, EventObserver { onItemClick(it, isReport = false) })
        applyRetry { viewModel.retry() }
    }

    override val hasData: Boolean
        get() = viewModel.hasData

    private fun setSoundList(list: List<DiySoundItem>) {
        soundAdapter.setList(list)
        if (lastSelectName.isNotEmpty()) {
            // Posting lets the recycler take in the new list before the selection is applied.
            // lastSelectName is never cleared, so each later list applies the saved choice again.
            binding.recyclerList.post { soundAdapter.selectItem(lastSelectName) }
        }
    }

    private fun onDownloadResult(name: String, hasSuccess: Boolean) {
        // On success the sound is selected by name and the adapter's selected item is passed on.
        // On failure only the spinners are cleared, and the earlier selection stays.
        if (hasSuccess) {
            soundAdapter.selectItem(name)
            callbackSoundItem(soundAdapter.selectSoundItem)
        } else {
            soundAdapter.closeAllLoadingItem()
        }
    }

    private fun onItemClick(item: DiySoundItem, isReport: Boolean = true) {
        // Clicks, including those replayed from the preview, are ignored while any sound download
        // runs.
        if (viewModel.hasAlreadyDownload) return
        val sound = item.sound
        if (isReport) {
            // Null title or key fields are reported as "".
            DiyThemeTracker.reportPageResourceClick(4, "", sound.title ?: "", item.lock.unlockType(), sound.key ?: "")
        }
        // Only downloadable sounds (type 5) that are not unpacked yet wait for the download.
        if (sound.type == 5 && !SoundManager.getInstance().isDownloaded(sound)) {
            soundAdapter.showDownloadLoading(sound)
            viewModel.downloadSoundItem(sound)
            return
        }
        // Sounds that need no download are selected at once by name and passed on.
        soundAdapter.selectItem(sound.name ?: "")
        callbackSoundItem(item)
    }

    private fun callbackSoundItem(item: DiySoundItem?) {
        onResChangedListener?.onSelectSoundItem(item)
    }

    override fun onRecoverLastItem(savedInstanceState: Bundle?) {
        // A missing bundle or key gives "", which setSoundList treats as nothing to restore.
        lastSelectName = savedInstanceState?.getString(LAST_SELECT_NAME, "").orEmpty()
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // Saves "" when no sound is selected.
        outState.putString(LAST_SELECT_NAME, soundAdapter.selectSoundItem?.sound?.name.orEmpty())
    }

    override fun notifyChangeTabIcon() {
        // The tab icon follows the current selection, which may be null.
        shareViewModel.notifyChangeTabItemEvent(soundAdapter.selectSoundItem)
    }

    companion object {
        private const val LAST_SELECT_NAME = "last_select_sound_name"

        fun newInstance(): DiySoundFragment {
            val fragment = DiySoundFragment()
            // An empty arguments bundle is attached; the fragment reads nothing from it in the
            // code above.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
