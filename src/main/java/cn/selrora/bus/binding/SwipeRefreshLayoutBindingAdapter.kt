/*
 * Supplies data-binding adapters for SwipeRefreshLayout. One turns an "onRefresh" click listener
 * into the refresh callback. The other smooths the spinner driven by a "loading" flag: a show
 * request waits 500 ms before the spinner appears, and once it is visible the spinner stays at
 * least 500 ms before a hide takes effect. setLoading keeps its pending show and hide runnables
 * and the time the spinner appeared in the view's tags, so each binding call on the same view sees
 * the state left by earlier calls. Both delays run on the view's message queue through postDelayed
 * and removeCallbacks.
 */
package cn.selrora.bus.binding

import android.util.Log
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.selrora.log.L
import cn.selrora.log.Logger
import cn.selrora.util.CancelableRunnable
import com.valtetor.printer.R

/**
 * Lets layouts set the onRefreshListener attribute directly through the view's own setter.
 */
@BindingMethods(BindingMethod(type = SwipeRefreshLayout::class, attribute = "onRefreshListener", method = "setOnRefreshListener"))
object SwipeRefreshLayoutBindingAdapter {
    @JvmStatic
    @BindingAdapter(value = ["onRefresh"])
    fun setOnRefreshListener(view: SwipeRefreshLayout, listener: View.OnClickListener?) {
        // The listener receives the SwipeRefreshLayout itself as the clicked view. A null listener
        // clears any refresh callback set before.
        if (listener != null) {
            view.setOnRefreshListener {
                listener.onClick(view)
            }
        } else {
            view.setOnRefreshListener(null)
        }
    }

    /**
     * 刷新动画延迟500ms显示，显示后至少保持500ms才隐藏
     */
    @JvmStatic
    @BindingAdapter(value = ["loading"])
    fun setLoading(view: SwipeRefreshLayout, isShow: Boolean?) {
        val logger: Logger = L.EMPTY
        // The view tags are the only state kept between calls; this object holds none.
        val delayedShow = view.getTag(R.id.binding_show_delayedShow) as CancelableRunnable?
        val delayedHide = view.getTag(R.id.binding_show_delayedHide) as CancelableRunnable?
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null,
                    "${view.javaClass.simpleName}(${view.visibility == View.VISIBLE}): show: $isShow, delayedShow: $delayedShow, delayedHide: $delayedHide")
        }
        // A null isShow falls into the hide branch, the same as false.
        if (isShow == true) {
            // A show request cancels a pending hide, so the spinner stays on without flickering.
            if (delayedHide != null) {
                view.removeCallbacks(delayedHide)
                delayedHide.cancel()
                view.setTag(R.id.binding_show_delayedHide, null)
            }
            // While a show is already pending it is not reposted, so repeated true values within
            // the 500 ms do not push the spinner further back.
            if (delayedShow == null) {
                val runnable = CancelableRunnable {
                    // The cancelled flag is checked in case the runnable still runs after
                    // removeCallbacks.
                    if (it.isCancelled) {
                        if (logger.isLoggable(Log.WARN, null)) {
                            logger.performLog(Log.WARN, null, null, "setShowWithDelay/show: 被cancel的Runnable不应该被执行")
                        }
                        return@CancelableRunnable
                    }
                    // The tag is cleared first so that later calls no longer see a pending show.
                    view.setTag(R.id.binding_show_delayedShow, null)
                    view.isRefreshing = true
                    if (logger.isLoggable(Log.DEBUG, null)) {
                        logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: setShow(true)")
                    }
                    // The start time is what the hide branch measures the 500 ms minimum against.
                    view.setTag(R.id.binding_show_startTime, System.currentTimeMillis())
                }
                view.postDelayed(runnable, 500L)
                if (logger.isLoggable(Log.DEBUG, null)) {
                    logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: postShow(500)")
                }
                view.setTag(R.id.binding_show_delayedShow, runnable)
            }
        } else {
            if (delayedShow != null) {
                view.removeCallbacks(delayedShow)
                delayedShow.cancel()
                view.setTag(R.id.binding_show_delayedShow, null)
            }
            // -1 means the spinner was never shown by a show runnable, or its start time has
            // already been cleared by a hide.
            val startTime = view.getTag(R.id.binding_show_startTime) as Long? ?: -1L
            val elapsed = System.currentTimeMillis() - startTime
            // Example: the spinner appeared at t=1000 and a hide arrives at t=1200. Elapsed is
            // 200, so a hide is posted with a delay of 300 ms, and the spinner is visible for 500
            // ms in total. If the hide arrives at t=1700 instead, it takes effect at once.
            if (elapsed < 500L && startTime != -1L) {
                // An already pending hide keeps its original deadline rather than being
                // rescheduled.
                if (delayedHide == null) {
                    val runnable = CancelableRunnable {
                        if (it.isCancelled) {
                            if (logger.isLoggable(Log.WARN, null)) {
                                logger.performLog(Log.WARN, null, null, "setShowWithDelay/hide: 被cancel的Runnable不应该被执行")
                            }
                            return@CancelableRunnable
                        }
                        view.setTag(R.id.binding_show_delayedHide, null)
                        view.isRefreshing = false
                        if (logger.isLoggable(Log.DEBUG, null)) {
                            logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: setShow(false)")
                        }
                        // Clearing the start time makes the next hide without a new show act
                        // immediately.
                        view.setTag(R.id.binding_show_startTime, null)
                    }
                    val delay = 500L - elapsed
                    view.postDelayed(runnable, delay)
                    if (logger.isLoggable(Log.DEBUG, null)) {
                        logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: postHide($delay)")
                    }
                    view.setTag(R.id.binding_show_delayedHide, runnable)
                }
            } else {
                // This covers a spinner that was never shown and one that has been visible for 500
                // ms or longer.
                view.isRefreshing = false
                if (logger.isLoggable(Log.DEBUG, null)) {
                    logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: setShow(false)")
                }
                view.setTag(R.id.binding_show_startTime, null)
            }
        }
    }
}
