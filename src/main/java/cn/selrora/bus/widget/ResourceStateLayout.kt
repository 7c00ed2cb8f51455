/*
 * A FrameLayout that switches between its content child and loading, empty and error views
 * according to a Resource state. The constructor reads which child counts as content and which
 * layout holds the state views. onFinishInflate resolves the content view, inflates the state
 * layout into itself through data binding, and finds the three state views outside the content.
 * Binding adapters turn either a Resource or four boolean flags into setResourceState, which sets
 * every view's visibility and is open for subclasses to override.
 */
package cn.selrora.bus.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.selrora.bus.binding.ShowBindingAdapter
import cn.selrora.util.ErrorResource
import cn.selrora.util.LoadingResource
import cn.selrora.util.Resource
import cn.selrora.util.SuccessResource
import com.valtetor.printer.R
import com.valtetor.v2code.utils.ktx.setVisible

/**
 * 数据加载状态相关布局，根据资源状态进行布局切换
 */
open class ResourceStateLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lets layouts bind onRetryClick to setOnRetryClickListener without a custom adapter.
     */
    @BindingMethods(BindingMethod(type = ResourceStateLayout::class, attribute = "onRetryClick", method = "setOnRetryClickListener"))
    companion object {
        /**
         * These fixed instances only mark a state for setLoadState. The base setResourceState
         * matches on the type alone, so their payloads are never read there.
         */
        private val STATE_LOADING: Resource<String?> = Resource.loading(null)
        private val STATE_SUCCESS: Resource<String?> = Resource.success("")
        /**
         * Used when no flag is set. It still counts as success, so the content view, or the empty
         * view when isEmpty is set, is shown.
         */
        private val STATE_SUCCESS_INIT: Resource<String?> = Resource.success(null)
        private val STATE_ERROR: Resource<String?> = Resource.error(Exception("STATE_ERROR"), null)

        /**
         * @sample:
         * app:resource="@{st.resourceStringState}"
         */
        @BindingAdapter(value = ["resource", "empty"], requireAll = false)
        @JvmStatic
        fun setResourceState(
                layout: ResourceStateLayout,
                resource: Resource<*>?,
                isEmpty: Boolean?
        ) {
            // A null resource leaves the current state unchanged. A null isEmpty counts as false.
            if (resource != null) {
                layout.setResourceState(resource, isEmpty == true)
            }
        }

        @BindingAdapter(value = ["loading", "success", "error", "empty"], requireAll = false)
        @JvmStatic
        fun setLoadState(
                layout: ResourceStateLayout,
                isLoading: Boolean,
                isSuccess: Boolean,
                isError: Boolean,
                isEmpty: Boolean
        ) {
            // The flags are checked in the order loading, success, error. For example, isSuccess
            // and isError both true yield STATE_SUCCESS, and all false yield STATE_SUCCESS_INIT.
            layout.setResourceState(
                (if (isLoading) STATE_LOADING else
                    if (isSuccess) STATE_SUCCESS else
                        if (isError) STATE_ERROR else
                            STATE_SUCCESS_INIT), isEmpty
            )
        }
    }

    /**
     * Either one of the content_id_first/last/none marker ids or a real view id to look up.
     */
    @IdRes
    private val contentId: Int
    @LayoutRes
    private val layoutId: Int

    /**
     * 原内容视图
     */
    protected var contentView: View? = null

    /**
     * 空内容显示视图
     */
    protected var emptyView: View? = null

    /**
     * 错误视图
     */
    protected lateinit var errorView: View

    /**
     * 加载过程视图
     */
    protected var loadingView: View? = null

    private var layoutBinding: ViewDataBinding? = null

    /**
     * The content id and the state layout default to the first child and merge_resource_state.
     */
    init {
        // The content id and state layout default to the first child and merge_resource_state.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ResourceStateLayout, 0, 0)
        layoutId = array.getResourceId(R.styleable.ResourceStateLayout_stateLayout, R.layout.merge_resource_state)
        contentId = array.getResourceId(R.styleable.ResourceStateLayout_contentViewId, R.id.content_id_first)
        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The content view is resolved before the state layout is inflated. Otherwise child counts
        // and "last child" would include the added state views.
        when (contentId) {
            R.id.content_id_first -> {//第一个布局为内容视图
                // An empty layout leaves no content view, and setResourceState then skips it.
                contentView = if (childCount > 0) getChildAt(0) else null
            }
            R.id.content_id_last -> {//最后一个布局为内容视图
                contentView = if (childCount > 0) getChildAt(childCount - 1) else null
            }
            R.id.content_id_none -> {//无内容视图
                contentView = null
            }
            else -> {//搜索布局内匹配的id
                contentView = findViewById(contentId)
            }
        }

        // attachToRoot is true, so the state views become children of this layout after the
        // existing ones.
        layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true)

        // The content subtree is excluded, so ids reused inside the content cannot be picked up as
        // state views.
        emptyView = findViewExcludeContent(R.id.resource_empty)
        // The state layout must contain a resource_error view outside the content, or this throws
        // a NullPointerException.
        errorView = findViewExcludeContent(R.id.resource_error)!!
        loadingView = findViewExcludeContent(R.id.resource_loading)
    }

    /**
     * Searches the subtree of each direct child except the content, in child order, and returns
     * the first match. A child whose own id matches is found too, because findViewById checks the
     * view itself.
     */
    private fun <V : View> findViewExcludeContent(@IdRes id: Int): V? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != contentView) {
                child.findViewById<View>(id)?.let {
                    return it as V
                }
            }
        }
        return null
    }

    /**
     * 设置错误视图的点击监听
     */
    open fun setOnRetryClickListener(listener: OnClickListener) {
        // Only valid after onFinishInflate, since errorView is lateinit.
        errorView.setOnClickListener(listener)
    }

    /**
     * Before the state layout is inflated, layoutBinding is null and the call does nothing.
     */
    fun setLayoutVm(vm: Any?) {
        // 绑定到状态布局的vm变量
        layoutBinding?.setVariable(23, vm)
    }

    protected fun isShow(view: View): Boolean {
        throw UnsupportedOperationException()
    }

    protected fun setShow(view: View, value: Boolean) {
        ShowBindingAdapter.setViewShow(view, value)
    }

    /**
     * 根据[resource]数据展示特定布局
     * @param resource 资源状态
     * @param isEmpty 当前状态是否无数据
     */
    open fun setResourceState(resource: Resource<*>, isEmpty: Boolean) {
        // Matches on the Resource subtype only. Any other subtype changes no visibility.
        when (resource) {
            is LoadingResource -> {
                loadingView?.run { setShow(this, true) }
                contentView?.setVisible(false)
                emptyView?.setVisible(false)
                errorView.visibility = View.GONE
            }
            is SuccessResource -> {
                loadingView?.run { setShow(this, false) }
                // Success with isEmpty hides the content and shows the empty view. Without isEmpty
                // it does the reverse.
                contentView?.run { setVisible(!isEmpty) }
                emptyView?.setVisible(isEmpty)
                errorView.visibility = View.GONE
            }
            is ErrorResource -> {
                loadingView?.run { setShow(this, false) }
                contentView?.setVisible(false)
                emptyView?.setVisible(false)
                errorView.visibility = View.VISIBLE
            }
        }
    }
}
