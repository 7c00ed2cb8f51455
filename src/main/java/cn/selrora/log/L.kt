/*
 * Passes each log call on to every installed child logger, and also hands out TaggedLogger
 * instances bound to itself. Children are kept in a list guarded by its own lock, with an array
 * copy republished on each add that readers iterate without locking.
 */
package cn.selrora.log

object L : Logger() {
    @JvmField
    val L = this

    @JvmField
    val EMPTY = object : Logger() {
        override fun isLoggable(priority: Int, tag: String?): Boolean = false

        override fun performLog(priority: Int, tag: String?, throwable: Throwable?, message: String?) {
            throw UnsupportedOperationException()
        }

    }

    /**
     * List and cached array of all the installed loggers
     */
    @JvmStatic
    private val childrenList = mutableListOf<Logger>()
    @JvmStatic
    var children = emptyArray<Logger>()
        private set

    /**
     * Add a logger to the list.
     */
    fun add(logger: Logger) {
        synchronized(childrenList) {
            childrenList.add(logger)
            // A fresh array each time means a loop that is already running keeps its old snapshot
            // rather than seeing a changing list.
            children = childrenList.toTypedArray()
        }
    }

    /**
     * Find the first logger that can be casted to this type.
     */
    inline fun <reified T> findByType(): T? {
        for (logger in children) {
            if (logger is T) return logger
        }
        return null
    }

    @JvmStatic
    fun withTag(clz: Class<*>) = withTag(clz.simpleName)

    @JvmStatic
    fun withTag(any: Any) = withTag(any.javaClass.simpleName)

    @JvmStatic
    fun withTag(tag: String): TaggedLogger = TaggedLogger(tag, this)

    /**
     * With no children installed, this is false.
     */
    override fun isLoggable(priority: Int, tag: String?): Boolean = children.any { it.isLoggable(priority, tag) }

    override fun performLog(priority: Int, tag: String?, throwable: Throwable?, message: String?) {
        for (logger in children) {
            logger.log(priority, tag, throwable, message)
        }
    }
}
