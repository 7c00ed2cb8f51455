/*
 * A ViewPager that pages through its own child views, declared like any other children, instead of
 * taking an adapter from outside. init installs a private PagerAdapter that recomputes the page
 * list from the current non-decor children on every call. The hierarchy listener hides each new
 * page and refreshes that adapter whenever a page is added or removed. The page the pager makes
 * primary gets its attached Fragment (from the R.id.view_attached_fragment tag) marked
 * user-visible with its menu shown, and the previous one is reset. Titles come from each child's
 * layout_pageTitle attribute.
 */
package cn.selrora.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valtetor.printer.R

/**
 * Pages are this view's own non-decor children: position i maps to the i-th of them, and the page
 * count is their number.
 */
class ViewPagerLayout : ViewPager {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        super.setAdapter(object : PagerAdapter() {
            private var primaryItem: View? = null

            // The page is already a child of this pager, so nothing is added to the container. It
            // is only made VISIBLE, and it stays not user-visible until setPrimaryItem picks it.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                return getPages()[position].apply {
                    visibility = View.VISIBLE
                    setVisibleToUser(false)
                }
            }

            // Pages are hidden rather than removed. Removing one would fire the hierarchy listener
            // and change getCount while the pager is still tearing items down.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                getPages()[position].visibility = View.GONE
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return getParams(getPages()[position]).getTitle()
            }

            override fun getCount(): Int {
                return getPages().size
            }

            // The pager calls this repeatedly for the same position. Fragments are switched only
            // when the primary page actually changes, so each one sees a single transition.
            override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
                getPages()[position].let { view ->
                    if (view != primaryItem) {
                        primaryItem?.setVisibleToUser(false)
                        view.setVisibleToUser(true)
                        primaryItem = view
                    }
                }
            }

            // instantiateItem returns the child view itself as the item key, so identity is the
            // match.
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        })


        // Registered through super because this class's own setOnHierarchyChangeListener only
        // stores the caller's listener. The caller's listener is then invoked after the internal
        // handling.
        super.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {

            override fun onChildViewRemoved(parent: View, child: View) {
                if (!getParams(child).isDecor) {
                    adapter.notifyDataSetChanged()
                }
                onHierarchyChangeListener?.onChildViewRemoved(parent, child)
            }

            override fun onChildViewAdded(parent: View, child: View) {
                if (!getParams(child).isDecor) {
                    // New pages start GONE so a page the pager has not instantiated does not show.
                    // instantiateItem makes it visible.
                    child.visibility = View.GONE
                    adapter.notifyDataSetChanged()
                }
                onHierarchyChangeListener?.onChildViewAdded(parent, child)
            }
        })
    }

    private fun getParams(view: View): LayoutParams {
        return view.layoutParams as LayoutParams
    }

    /**
     * Rebuilt on each call, so positions follow the live child order. For example, with children
     * [decor strip, A, B], A is at position 0 and B at position 1.
     */
    private fun getPages(): List<View> {
        return (0 until childCount).map { getChildAt(it) }.filter { !getParams(it).isDecor }
    }

    private fun View.isVisibleToUser(): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * Views without a tagged Fragment are left untouched.
     */
    private fun View.setVisibleToUser(visible: Boolean) {
        val fragment = getTag(R.id.view_attached_fragment) as Fragment?
        if (fragment != null) {
            fragment.userVisibleHint = visible
            fragment.setMenuVisibility(visible)
        }
    }

    /**
     * Throwing here keeps the internal adapter fixed; init sets it through super.setAdapter and so
     * bypasses this.
     */
    final override fun setAdapter(adapter: PagerAdapter?) {
        throw UnsupportedOperationException("不能修改内部的adapter")
    }

    /**
     * Never null, because every constructor runs init, which installs the adapter.
     */
    override fun getAdapter(): PagerAdapter {
        return super.getAdapter()!!
    }

    private var onHierarchyChangeListener: OnHierarchyChangeListener? = null
    final override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        this.onHierarchyChangeListener = listener
    }

    /**
     * Accepting only this LayoutParams type is what keeps the cast in getParams valid for every
     * child.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return LayoutParams()
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return generateDefaultLayoutParams()
    }


    class LayoutParams : ViewPager.LayoutParams {

        private var title: CharSequence? = null

        constructor() : super()

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            // layout_pageTitle is optional. If it is absent, title stays null and getPageTitle
            // returns null.
            val array = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerLayout_Layout, 0, 0)
            title = array.getText(R.styleable.ViewPagerLayout_Layout_layout_pageTitle)
            array.recycle()
        }

        fun getTitle(): CharSequence? {
            return title
        }

    }

}
