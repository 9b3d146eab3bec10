/*
 * Fragment base that holds a view binding only while its view exists. onCreateView stores
 * createBinding's result and returns its root, onViewCreated runs initViews then initObservers,
 * and onDestroyView clears the binding.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bralerix.ui.BaseFragment

abstract class BindingFragment<Binding : ViewBinding> : BaseFragment() {

    private var _binding: Binding? = null

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding

    /**
     * Throws before onCreateView and after onDestroyView, so callbacks that can outlive the view
     * should read realBinding instead.
     */
    val binding : Binding
        get() = _binding!!

    val realBinding: Binding?
        get() = _binding

    protected open fun initViews() {}

    protected open fun initObservers() {}

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }
}
