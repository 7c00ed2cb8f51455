/*
 * Runnable that passes itself to an optional block, so the block can poll or set cancellation
 * while running.
 */
package cn.selrora.util

open class CancelableRunnable(private val block: ((Cancelable) -> Unit)? = null) : Cancelable, Runnable {

    /**
     * Volatile so a cancel from another thread is seen by the running block.
     */
    @Volatile
    private var _isCancelled: Boolean = false

    override fun cancel() {
        _isCancelled = true
    }

    override val isCancelled: Boolean
        get() = _isCancelled

    override open fun run() {
        block?.invoke(this)
    }
}
