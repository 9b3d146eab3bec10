/*
 * Full-screen dialog base. onCreate sets a frameless style, onCreateView stores createBinding's
 * result and returns its root, onViewCreated runs initViews then initObservers, and onDestroyView
 * clears the binding before calling the superclass.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

abstract class BindingDialogFragment<Binding : ViewBinding> : AllowingStateLossDialogFragment() {

    private var _binding: Binding? = null

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding

    /**
     * Throws outside the span from onCreateView to onDestroyView; realBinding returns null there
     * instead.
     */
    protected val binding
        get() = _binding!!

    protected val realBinding get() = _binding

    protected open fun initViews() {}

    protected open fun initObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because a DialogFragment's style must be chosen before it creates its dialog.
        setStyle(STYLE_NO_FRAME, R.style.FullscreenDialog)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }
}
