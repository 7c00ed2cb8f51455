/*
 * Delays and animates visibility changes that come from data binding, keeping per-view state in
 * view tags. setViewShow routes through setShowWithDelay, which posts a delayed show and records
 * when the view actually appeared, so that a later hide can be held back until the minimum display
 * time has passed. Pending runnables stay in tags so that a reversed request can remove and cancel
 * them. The animatedVisibility adapters fade alpha with an ObjectAnimator, keeping the target
 * visibility in a tag while the fade runs so that a new request can resume from the current alpha.
 */
package cn.selrora.bus.binding

import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.BindingAdapter
import cn.selrora.log.L
import cn.selrora.log.Logger
import cn.selrora.util.CancelableRunnable
import cn.selrora.widget.anim.CancelStateAnimatorListener
import com.valtetor.printer.R

object ShowBindingAdapter {
    /**
     * Both values are milliseconds, matching postDelayed and System.currentTimeMillis.
     */
    const val SHOW_MIN_SHOW_TIME = 500L
    const val SHOW_MIN_DELAY = 500L

    /**
     * setShow is crossinline because it is also called from inside the posted runnable lambdas,
     * where a non-local return would not be allowed.
     */
    inline fun setShowWithDelay(view: View, isShow: Boolean?, crossinline setShow: (Boolean) -> Unit) {
        val logger: Logger = L.EMPTY
        val delay = SHOW_MIN_DELAY
        val minShowTime = SHOW_MIN_SHOW_TIME
        // A null tag means that no show or hide is pending for this view.
        val delayedShow = view.getTag(R.id.binding_show_delayedShow) as CancelableRunnable?
        val delayedHide = view.getTag(R.id.binding_show_delayedHide) as CancelableRunnable?
        if (logger.isLoggable(Log.DEBUG, null)) {
            logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}(${view.visibility == View.VISIBLE}): show: $isShow, delayedShow: $delayedShow, delayedHide: $delayedHide")
        }
        if (isShow == true) {
/**
 * 显示时
 * 1.1 如果之前有延迟hide的Runnable, cancel掉隐藏的任务
 * 1.2 如果已经有延迟显示的Runnable, 什么都不做
 * 1.3 否则设置延迟SHOW_MIN_DELAY的view显示Runnable, 在其中缓存显示时间戳
 */
            if (delayedHide != null) {
                view.removeCallbacks(delayedHide)
                delayedHide.cancel()
                view.setTag(R.id.binding_show_delayedHide, null)
            }
            // The existing timer is kept, so repeated true values never push the show further out.
            if (delayedShow != null) {
                return
            }
            val showRunnable =
                CancelableRunnable { cancelable ->
                    if (cancelable.isCancelled) {
                        // This guards against a runnable that still runs after removeCallbacks and
                        // cancel.
                        if (logger.isLoggable(Log.WARN, null)) {
                            logger.performLog(Log.WARN, null, null, "setShowWithDelay/show: 被cancel的Runnable不应该被执行")
                        }
                    } else {
                        // The tag is cleared first so that the view's state already reads as
                        // nothing pending when setShow runs.
                        view.setTag(R.id.binding_show_delayedShow, null)
                        setShow(true)
                        if (logger.isLoggable(Log.DEBUG, null)) {
                            logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: setShow(true)")
                        }
                        // The start time is written only once the view is really shown, so a hide
                        // that arrives before this point reads -1 and hides at once.
                        view.setTag(R.id.binding_show_startTime, System.currentTimeMillis())
                    }
                }
            view.postDelayed(showRunnable, delay)
            if (logger.isLoggable(Log.DEBUG, null)) {
                logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: postShow($delay)")
            }
            view.setTag(R.id.binding_show_delayedShow, showRunnable)
        } else {
/**
 * 隐藏时
 * 2.1 如果存在延迟显示的任务, cancel掉
 * 2.2 如果已显示但未达到最短显示时间, 延迟 最短显示时间 - 已显示时间 后隐藏, 如设置500ms, 显示了300ms, 延迟200ms隐藏
 * 2.3 否则立即隐藏, 并把显示时间戳置空
 */
            if (delayedShow != null) {
                view.removeCallbacks(delayedShow)
                delayedShow.cancel()
                view.setTag(R.id.binding_show_delayedShow, null)
            }
            //还没执行到show时为-1
            val startTime = view.getTag(R.id.binding_show_startTime) as Long? ?: -1L
            val elapse = System.currentTimeMillis() - startTime
            // For example, shown at 1000 and hidden at 1300 gives an elapse of 300, so the hide is
            // posted 200 ms later. A start time of -1 skips this branch because the view never
            // appeared.
            if (elapse < minShowTime && startTime != -1L) {
                // An already posted hide covers this request, and its delay was measured from the
                // same start time.
                if (delayedHide != null) {
                    return
                }

                val hideRunnable =
                    CancelableRunnable { cancelable ->
                        if (cancelable.isCancelled) {
                            if (logger.isLoggable(Log.WARN, null)) {
                                logger.performLog(Log.WARN, null, null, "setShowWithDelay/hide: 被cancel的Runnable不应该被执行")
                            }
                        } else {
                            view.setTag(R.id.binding_show_delayedHide, null)
                            setShow(false)
                            if (logger.isLoggable(Log.DEBUG, null)) {
                                logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: setShow(false)")
                            }
                            view.setTag(R.id.binding_show_startTime, null)
                        }
                    }
                val hideDelay = minShowTime - elapse
                view.postDelayed(hideRunnable, hideDelay)
                if (logger.isLoggable(Log.DEBUG, null)) {
                    logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: postHide($hideDelay)")
                }
                view.setTag(R.id.binding_show_delayedHide, hideRunnable)
            } else {
                // This branch is reached when the view has been shown for at least the minimum
                // time, or was never shown.
                setShow(false)
                if (logger.isLoggable(Log.DEBUG, null)) {
                    logger.performLog(Log.DEBUG, null, null, "${view.javaClass.simpleName}: setShow(false)")
                }
                view.setTag(R.id.binding_show_startTime, null)
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["show"])
    fun setShow(view: ContentLoadingProgressBar, isShow: Boolean?) {
        // A null value is treated like false, so the bar hides.
        if (isShow == true) {
            view.show()
        } else {
            view.hide()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["show"])
    fun setViewShow(view: View, isShow: Boolean?) {
        setShowWithDelay(view, isShow) {
            if (it) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["animatedVisibility"])
    fun setAnimatedVisibility(view: View, isShow: Boolean?) {
        val visibility = if (isShow == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        setAnimatedVisibility(view, visibility)
    }

    @JvmStatic
    @BindingAdapter(value = ["animatedVisibility"])
    fun setAnimatedVisibility(view: View, visibility: Int) {
        // The tag holds the target of an in-flight fade and is null when idle. When idle, the
        // view's real visibility is the starting state.
        val lastState = view.getTag(R.id.binding_animatedVisibility) as Int?
        val lastVisibility = lastState ?: view.visibility
        // Requesting the target of the running fade again, or the current state, changes nothing.
        if (lastVisibility == visibility) {
            return
        }
        // The view must be visible for either a fade-in or a fade-out to be seen.
        view.visibility = View.VISIBLE
        // During a fade, the new animation continues from the current alpha, so a reversal does
        // not jump. When idle, it starts from fully opaque or fully transparent.
        val fromAlpha = if (lastState != null) {
            view.alpha
        } else if (lastVisibility == View.VISIBLE) {
            1f
        } else {
            0f
        }
        val endAlpha = if (visibility == View.VISIBLE) 1f else 0f
        ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, endAlpha).apply {
            // setAutoCancel(true) cancels an earlier animator on this view's alpha. That
            // animator's listener then sees cancelled and leaves visibility to the new fade.
            setAutoCancel(true)
            addListener(object : CancelStateAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    view.setTag(R.id.binding_animatedVisibility, visibility)
                }

                override fun onAnimationEndOrCancel(animation: Animator, cancelled: Boolean) {
                    view.setTag(R.id.binding_animatedVisibility, null)
                    if (cancelled) {
                        return
                    }
                    // Alpha is reset to 1 so that a view which faded out and later becomes visible
                    // by other means is not transparent.
                    view.alpha = 1f
                    view.visibility = visibility
                }
            })
            start()
        }
    }
}
