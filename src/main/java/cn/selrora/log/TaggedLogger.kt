/*
 * Fills in its fixed tag whenever a call passes none, for both the check and the output, then
 * delegates everything.
 */
package cn.selrora.log

class TaggedLogger(val tag: String, private val delegate: Logger): Logger() {

    override fun isLoggable(priority: Int, tag: String?): Boolean {
        return delegate.isLoggable(priority, tag ?: this.tag)
    }

    override fun performLog(priority: Int, tag: String?, throwable: Throwable?, message: String?) {
        delegate.performLog(priority, tag ?: this.tag, throwable, message)
    }

}
