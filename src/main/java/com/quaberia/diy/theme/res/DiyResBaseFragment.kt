/*
 * Base class for grid resource-list fragments that share one inflated layout. Subclasses set up
 * the list with applyRecyclerview and applyRetry, report success through hasData, and save and
 * restore the selected item. On resume, the host activity becomes the listener if it implements
 * OnDiyResChangedListener. Then the first-load check runs so that notifyChangeTabIcon fires at
 * most once. Scrolls with a positive dy beyond scrollSlop are forwarded to that listener, and the
 * reference is dropped in onDestroy.
 */
package com.quaberia.diy.theme.res

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.ViewConfigurationCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.synovik.inputmethod.databinding.FragmentDiyResourceBinding
import config.AppConfig

abstract class DiyResBaseFragment : BindingFragment<FragmentDiyResourceBinding>() {

    protected var onResChangedListener: OnDiyResChangedListener? = null

    /**
     * 滚动位移量阈值
     */
    protected var scrollSlop: Int = 20
    /**
     * Once set to true, this is never reset in this instance, so the tab icon is notified at most
     * once.
     */
    private var hasChanged = false // 资源列表数据有更新

    /** 总共列数,一般5列 **/
    open val spaceCount: Int = DIY_SPACE_COUNT

    /** 应用列表相关属性至recyclerList，供简化模板代码 **/
    fun applyRecyclerview(block: (RecyclerView) -> Unit) {
        val spanCount = spaceCount
        val manager = GridLayoutManager(requireActivity(), spanCount)
        binding.recyclerList.apply {
            itemAnimator = null
            layoutManager = manager
            block.invoke(this)
        }
        // 注册滚动监听
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only a positive dy can pass. With scrollSlop 20, dy 25 fires onScrollingUp,
                // while dy 15 or -30 does not.
                val isScrollingUp = Math.abs(dy) > scrollSlop && dy > 0
                if (isScrollingUp) {
                    onResChangedListener?.onScrollingUp(dy)
                }
            }
        })
    }

    /** 应用重试逻辑 **/
    fun applyRetry(block: () -> Unit) {
        binding.statusPage.retryListener = { block.invoke() }
    }

    /** 判断资源列表有数据,子类覆写该属性,以判断请求是否成功 **/
    abstract val hasData: Boolean

    /** 销毁引用 **/
    override fun onDestroy() {
        // Clearing the activity reference here stops the fragment from holding its host after
        // destruction.
        onResChangedListener = null
        super.onDestroy()
    }

    /** 初次资源列表请求完成,有通知Tab变化的需求都可以调用该方法 **/
    fun onFetchDataCompleted() {
        // All three conditions must hold. A data callback that arrives while the fragment is not
        // resumed does nothing until onResume calls this again.
        if (isResumed && hasData && !hasChanged) {
            hasChanged = true
            notifyChangeTabIcon()
        }
    }

    open fun notifyChangeTabIcon() {}

    /** 宿主Activity实现了资源变化监听时注册该监听 **/
    override fun onResume() {
        super.onResume()
        val listener = activity
        if (listener is OnDiyResChangedListener) {
            registerResChangedListener(listener)
        }
        // Re-runs the first-load check for data that finished before the fragment was resumed.
        onFetchDataCompleted()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveLastSelectItem(outState)
    }

    protected abstract fun saveLastSelectItem(outState: Bundle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the default of 20 with the device's scaled hover slop, before the saved
        // selection is restored.
        scrollSlop = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(requireContext()))
        onRecoverLastItem(savedInstanceState)
    }

    /** 等待初始化后调用,因为需要渲染需要选中的Item **/
    protected abstract fun onRecoverLastItem(savedInstanceState: Bundle?)

    fun registerResChangedListener(listener: OnDiyResChangedListener) {
        onResChangedListener = listener
        if (AppConfig.DEV) {
            Log.i("DiyResBaseFragment", "registerResChangedListener: listener = $listener")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiyResourceBinding =
        FragmentDiyResourceBinding.inflate(inflater, container, false)

    companion object {
        private const val DIY_SPACE_COUNT = 5
    }
}
