/*
 * Snaps a wheel-style RecyclerView picker so the item nearest the list's center settles there, and
 * tracks that item's adapter position in position, calling onSnapListener only when it changes.
 * attachToRecyclerView wires a scroll listener and a layout-change listener to the view. After a
 * scroll that actually moved and then went idle, the centered child's position is stored. After a
 * size change, the view is re-scrolled by offset so the stored position stays centered. The
 * programmatic scroll methods set position first and then scroll, and the view's adapter must
 * already be a WheelAdapter when it is attached.
 */
package com.valtetor.v3.widget.recycler

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import cn.selrora.log.TaggedLogger
import com.valtetor.v3.widget.layout.OnSizeChangedListener
import kotlin.math.abs

class WheelSnapHelper : LinearSnapHelper() {
    companion object {
        private const val TAG = "WheelSnapHelper"
        private val L: TaggedLogger = cn.selrora.log.L.withTag(TAG)
    }

    /**
     * When true, findCenterView skips the children at adapter positions 0 and itemCount - 1, so
     * neither can become the snap view.
     */
    var isIgnoreEdgeItem = true

    /**
     * The setter is private and fires onSnapListener only on a real change, so assigning the
     * current value again notifies nobody.
     */
    var position = 1
        private set(value) {
            if (field != value) {
                field = value
                onSnapListener?.invoke(value)
            }

        }

    private var recyclerView: RecyclerView? = null

    var onSnapListener: ((position: Int) -> Unit)? = null

    /**
     * Throws IllegalStateException while no view is attached; findCenterView relies on it to map
     * children to adapter positions.
     */
    private val recyclerViewOrThrow: RecyclerView
        get() = checkNotNull(recyclerView) { "未关联到recyclerView" }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Attaching the same view again returns early, so its listeners are never registered
        // twice.
        if (this.recyclerView == recyclerView) {
            return
        }

        // Listeners are removed from the previously attached view before switching, so the old
        // view no longer updates position.
        this.recyclerView?.apply {
            removeOnLayoutChangeListener(onLayoutChangeListener)
            removeOnScrollListener(onScrollListener)
        }

        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)

        // The adapter check runs on the new view only, so it must have its adapter set before this
        // call or an IllegalArgumentException is thrown.
        this.recyclerView?.apply {
            //必须是WheelAdapter
            if (adapter !is WheelAdapter<*>) {
                throw IllegalArgumentException("adapter($adapter)必须是WheelAdapter")
            }

            addOnLayoutChangeListener(onLayoutChangeListener)
            addOnScrollListener(onScrollListener)
        }
    }

    fun scrollToPosition(position: Int): Boolean {
        // The exact offset jump is tried first. The smooth path runs only when it returns false,
        // such as for a non-linear layout manager, a view not yet laid out or no item view to
        // measure.
        return scrollToPositionByOffset(position) || scrollToPositionBySmooth(position)
    }

    fun scrollToPositionByOffset(position: Int): Boolean {
        val recyclerView = recyclerView ?: return false
        val layoutManager = recyclerView.layoutManager ?: return false

        if (layoutManager !is LinearLayoutManager || !recyclerView.isLaidOut) {
            return false
        }

        val orientationHelper = getOrientationHelper(layoutManager) ?: return false
        // The view from WheelAdapter.findItemView gives the item size for the offset. When it is
        // null, nothing scrolls and false is returned.
        WheelAdapter.findItemView(recyclerView)?.run {
            // Offset is chosen so the item's center lands on the same center findCenterView uses.
            // It is measured from the start padding, so a center of 120, a start padding of 20
            // and an item 40 tall give an offset of 80.
            val offset = if (layoutManager.clipToPadding) {
                orientationHelper.totalSpace / 2
            } else {
                orientationHelper.end / 2 - orientationHelper.startAfterPadding
            } - orientationHelper.getDecoratedMeasurement(this) / 2

            // Position is assigned before scrolling, so the listener fires even though the jump
            // lays out later.
            this@WheelSnapHelper.position = position
            layoutManager.scrollToPositionWithOffset(position, offset)
            return true
        }

        return false
    }

    fun scrollToPositionBySmooth(position: Int): Boolean {
        val recyclerView = recyclerView ?: return false
        val layoutManager = recyclerView.layoutManager ?: return false
        // Jumping first brings the target near the viewport, so the smooth scroller only has a
        // short distance left to center it.
        layoutManager.scrollToPosition(position)

        return smoothScrollToPosition(position)
    }

    fun smoothScrollToPosition(position: Int): Boolean {
        val recyclerView = recyclerView ?: return false
        val layoutManager = recyclerView.layoutManager ?: return false
        // SnapHelper's createScroller yields null when the layout manager is not a
        // ScrollVectorProvider, and then nothing scrolls.
        val scroller = createScroller(layoutManager) ?: return false

        this@WheelSnapHelper.position = position
        scroller.targetPosition = position
        layoutManager.startSmoothScroll(scroller)
        return true
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int
    ): Int {
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager, targetView: View
    ): IntArray? {
        return super.calculateDistanceToFinalSnap(layoutManager, targetView)
    }

    /**
     * Returns null when the layout manager scrolls in neither direction.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return getOrientationHelper(layoutManager)?.let {
            findCenterView(layoutManager, it)
        }
    }

    private fun findCenterView(
        layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper
    ): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }

        // With clipToPadding, a start padding of 20 and a total space of 200 give a center of 120;
        // otherwise the center is half of end.
        val center =
            if (layoutManager.clipToPadding) helper.startAfterPadding + helper.totalSpace / 2
            else helper.end / 2

        var minDistance = Int.MAX_VALUE
        var closestChild: View? = null
        for (i in 0 until childCount) {
            val child: View = layoutManager.getChildAt(i)
                ?: throw IllegalStateException("childCount不为0时, 不可能返回null")

            if (isIgnoreEdgeItem) {
                val position = recyclerViewOrThrow.getChildAdapterPosition(child)
                if (position == 0 || position == layoutManager.itemCount - 1) {
                    continue
                }
            }

            // A child starting at 100 and measuring 40 has its center at 120, so its distance from
            // a center of 120 is 0. The strict comparison keeps the earlier child on ties.
            val distance: Int = abs(helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(
                    child) / 2 - center)
            if (distance < minDistance) {
                minDistance = distance
                closestChild = child
            }
        }

        return closestChild
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        // Ensures only an idle state reached after real movement updates position, so a touch with
        // no scroll changes nothing.
        var isScrolled = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolled) {
                isScrolled = false

                findSnapView(recyclerView.layoutManager!!)?.let {
                    val position = recyclerView.getChildAdapterPosition(it)
                    // NO_POSITION can come back for a child the adapter no longer tracks, so that
                    // case leaves position unchanged.
                    if (position != RecyclerView.NO_POSITION) {
                        this@WheelSnapHelper.position = position
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dx != 0 || dy != 0) {
                isScrolled = true
            }
        }
    }

    private val onLayoutChangeListener = OnSizeChangedListener { view, w, h, oldw, oldh ->
        view.post {
            scrollToPositionByOffset(position)
        }
    }

    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null

    /**
     * Helpers are cached and rebuilt only when the layout manager changes. Vertical is checked
     * first, so a manager that scrolls both ways gets the vertical helper.
     */
    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        return when {
            layoutManager.canScrollVertically() -> {
                if (verticalHelper == null || verticalHelper!!.layoutManager !== layoutManager) {
                    verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
                }
                verticalHelper
            }

            layoutManager.canScrollHorizontally() -> {
                if (horizontalHelper == null || horizontalHelper!!.layoutManager !== layoutManager) {
                    horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
                }
                horizontalHelper
            }

            else -> null
        }
    }
}
