/*
 * Base activity that builds its view binding in onCreate after the base setup and
 * WindowHelper.configure, sets the binding's root as its content, and then runs initViews followed
 * by initObservers.
 */
package base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import ui.WindowHelper

abstract class BindingActivity<Binding : ViewBinding> : BasicActivity() {

    protected abstract fun getViewBinding(): Binding

    private var _binding: Binding? = null

    val binding get() = _binding!!

    val realBinding get() = _binding

    /**
     * Defaults to an empty name, which makes the base class skip pageStart and pageEnd.
     */
    override fun getPageName(): String = ""

    protected open fun initViews() {}

    protected open fun initObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.configure(window)
        // getViewBinding is called once here; binding throws if used before this point.
        _binding = getViewBinding()
        val view = binding.root
        setContentView(view)
        initViews()
        initObservers()
    }
}
