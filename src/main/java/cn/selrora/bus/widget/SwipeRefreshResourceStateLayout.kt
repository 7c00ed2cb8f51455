/*
 * A ResourceStateLayout whose content child must be a SwipeRefreshLayout, with loading shown by
 * that view's refresh spinner. setResourceState passes whether the resource is loading to
 * SwipeRefreshLayoutBindingAdapter.setLoading, which applies its 500 ms show delay and minimum
 * display time. While data is present the content stays visible whatever the state. The retry
 * listener also serves as the pull-to-refresh callback.
 */
package cn.selrora.bus.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.selrora.bus.binding.SwipeRefreshLayoutBindingAdapter
import cn.selrora.util.LoadingResource
import cn.selrora.util.Resource
import com.valtetor.v2code.utils.ktx.setVisible

/**
 * 内容视图必须是SwipeRefreshLayout，加载状态通过其刷新动画展示
 */
class SwipeRefreshResourceStateLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ResourceStateLayout(context, attrs, defStyleAttr) {
    private lateinit var swipeRefreshView: SwipeRefreshLayout

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cast runs after super, because contentView is only resolved there. A content child
        // of any other type fails inflation with IllegalArgumentException.
        swipeRefreshView = (contentView as? SwipeRefreshLayout)
                ?: throw IllegalArgumentException("contentView必须是SwipeRefreshLayout")
    }

    override fun setResourceState(resource: Resource<*>, isEmpty: Boolean) {
        Log.d("setResourceState", "setResourceState(resource = [$resource], isEmpty = [$isEmpty])")
        SwipeRefreshLayoutBindingAdapter.setLoading(swipeRefreshView, resource is LoadingResource)

        // Only empty data goes through the base logic. With non-empty data, for example, an
        // ErrorResource keeps the content visible and the error view hidden, and only the spinner
        // reflects the state.
        if (isEmpty) {
            super.setResourceState(resource, isEmpty)
        } else {
            loadingView?.run { setShow(this, false) }
            contentView?.setVisible(true)
            emptyView?.setVisible(false)
            errorView.visibility = View.GONE
        }
    }

    override fun setOnRetryClickListener(listener: OnClickListener) {
        super.setOnRetryClickListener(listener)
        // Needs swipeRefreshView, so this must not be called before onFinishInflate.
        SwipeRefreshLayoutBindingAdapter.setOnRefreshListener(swipeRefreshView, listener)
    }
}
