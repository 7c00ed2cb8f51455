/*
 * Base fragment that inflates its layout through data binding and exposes the binding to
 * subclasses. onCreateView inflates layoutId without attaching it to the container and returns the
 * root. onActivityCreated then binds the fragment into a layout variable and sets the view
 * lifecycle as the binding's owner, so observable data in the layout stops updating when the
 * fragment's view is destroyed.
 */
package cn.selrora.bus.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valtetor.v3.ui.base.BaseFragment

abstract class DataBindingFragment<T : ViewDataBinding>(
        @LayoutRes private val layoutId: Int
) : BaseFragment() {
    /**
     * The binding is set only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
        protected set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 绑定当前Fragment到布局变量
        binding.setVariable(22, this)
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
