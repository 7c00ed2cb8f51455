/*
 * Provides an abstract logging front end in which every entry point first asks isLoggable with the
 * priority and tag, and only when that passes builds the message and hands it to performLog.
 * Subclasses supply performLog and may narrow isLoggable, which by default accepts everything. The
 * inline lambda and format variants defer building the text until after the check, so filtered
 * calls cost only that check. withMinLevel wraps any logger in another that adds a priority floor
 * in front of the wrapped logger's own filter.
 */
package cn.selrora.log

import android.util.Log

/**
 * Logging
 */
abstract class Logger {

    /**
     * 是否输入日志
     */
    open fun isLoggable(priority: Int, tag: String? = null): Boolean = true

    /**
     * 输入日志
     */
    abstract fun performLog(priority: Int, tag: String?, throwable: Throwable?, message: String?)

    /**
     * 输入日志
     */
    public fun log(priority: Int, tag: String?, throwable: Throwable?, message: String?) {
        if (isLoggable(priority, tag)) {
            performLog(priority, tag, throwable, message)
        }
    }

    /**
     * The tag is always null here, and the lambda runs only once the check passes, so costly
     * message building is skipped for filtered priorities.
     */
    public inline fun log(priority: Int, throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(priority, null)) {
            performLog(priority, null, throwable, message.invoke())
        }
    }

    @JvmOverloads
    public inline fun p(
        tag: String? = null,
        e: Throwable? = null,
        pri: Int = Log.DEBUG,
        msg: () -> String
    ) {
        if (isLoggable(pri, tag)) {
            performLog(pri, tag, e, msg.invoke())
        }
    }

    /**
     * The lambda shortcuts fix the priority and pass a null tag, leaving any tag to the subclass,
     * as TaggedLogger does.
     */
    @JvmOverloads
    public inline fun i(throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(Log.INFO, null)) {
            performLog(Log.INFO, null, throwable, message.invoke())
        }
    }

    @JvmOverloads
    public inline fun e(throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(Log.ERROR, null)) {
            performLog(Log.ERROR, null, throwable, message.invoke())
        }
    }

    @JvmOverloads
    public inline fun d(throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(Log.DEBUG, null)) {
            performLog(Log.DEBUG, null, throwable, message.invoke())
        }
    }

    @JvmOverloads
    public inline fun v(throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(Log.VERBOSE, null)) {
            performLog(Log.VERBOSE, null, throwable, message.invoke())
        }
    }

    /**
     * Unlike the other shortcuts, the message may be null and defaults to a lambda returning null,
     * so a warning can carry only a throwable.
     */
    @JvmOverloads
    public inline fun w(throwable: Throwable? = null, message: () -> String? = { null }) {
        if (isLoggable(Log.WARN, null)) {
            performLog(Log.WARN, null, throwable, message.invoke())
        }
    }

    @JvmOverloads
    public inline fun a(throwable: Throwable? = null, message: () -> String) {
        if (isLoggable(Log.ASSERT, null)) {
            performLog(Log.ASSERT, null, throwable, message.invoke())
        }
    }

    /**
     * String.format runs only after the check, so a mismatched format and argument list throws
     * only when the priority is loggable; for example "%d items" with 3 gives "3 items".
     */
    @JvmOverloads
    public inline fun i(throwable: Throwable? = null, format: String, vararg args: Any?) {
        if (isLoggable(Log.INFO, null)) {
            performLog(Log.INFO, null, throwable, String.format(format, *args))
        }
    }

    @JvmOverloads
    public inline fun e(throwable: Throwable? = null, format: String, vararg args: Any?) {
        if (isLoggable(Log.ERROR, null)) {
            performLog(Log.ERROR, null, throwable, String.format(format, *args))
        }
    }

    @JvmOverloads
    public inline fun d(throwable: Throwable? = null, format: String, vararg args: Any?) {
        if (isLoggable(Log.DEBUG, null)) {
            performLog(Log.DEBUG, null, throwable, String.format(format, *args))
        }
    }

    @JvmOverloads
    public inline fun v(throwable: Throwable? = null, format: String, vararg args: Any?) {
        if (isLoggable(Log.VERBOSE, null)) {
            performLog(Log.VERBOSE, null, throwable, String.format(format, *args))
        }
    }

    @JvmOverloads
    public inline fun w(throwable: Throwable? = null, format: String, vararg args: Any?) {
        if (isLoggable(Log.WARN, null)) {
            performLog(Log.WARN, null, throwable, String.format(format, *args))
        }
    }

    @JvmOverloads
    public inline fun a(throwable: Throwable? = null, format: String, vararg args: Any?) {
        if (isLoggable(Log.ASSERT, null)) {
            performLog(Log.ASSERT, null, throwable, String.format(format, *args))
        }
    }

    /**
     * These take a ready message that may be null and a per-call tag, in the tag, message,
     * throwable order of android.util.Log.
     */
    @JvmOverloads
    public inline fun logi(tag: String?, msg: String?, tr: Throwable? = null) {
        if (isLoggable(Log.INFO, tag)) {
            performLog(Log.INFO, tag, tr, msg)
        }
    }

    @JvmOverloads
    public inline fun loge(tag: String?, msg: String?, tr: Throwable? = null) {
        if (isLoggable(Log.ERROR, tag)) {
            performLog(Log.ERROR, tag, tr, msg)
        }
    }

    @JvmOverloads
    public inline fun logd(tag: String?, msg: String?, tr: Throwable? = null) {
        if (isLoggable(Log.DEBUG, tag)) {
            performLog(Log.DEBUG, tag, tr, msg)
        }
    }

    @JvmOverloads
    public inline fun logv(tag: String?, msg: String?, tr: Throwable? = null) {
        if (isLoggable(Log.VERBOSE, tag)) {
            performLog(Log.VERBOSE, tag, tr, msg)
        }
    }

    @JvmOverloads
    public inline fun logw(tag: String?, msg: String?, tr: Throwable? = null) {
        if (isLoggable(Log.WARN, tag)) {
            performLog(Log.WARN, tag, tr, msg)
        }
    }

    @JvmOverloads
    public inline fun loga(tag: String?, msg: String?, tr: Throwable? = null) {
        if (isLoggable(Log.ASSERT, tag)) {
            performLog(Log.ASSERT, tag, tr, msg)
        }
    }

    /**
     * The wrapper rejects priorities below minLevel before asking this logger, then requires this
     * logger's own check too; with minLevel Log.INFO (4), DEBUG (3) is dropped and WARN (5) is
     * logged only if this logger also accepts it. This logger is left unchanged, and output goes
     * straight to its performLog.
     */
    fun withMinLevel(minLevel: Int): Logger = object : Logger() {
        override fun isLoggable(priority: Int, tag: String?) =
            priority >= minLevel && this@Logger.isLoggable(priority, tag)

        override fun performLog(priority: Int, tag: String?, throwable: Throwable?, message: String?) =
            this@Logger.performLog(priority, tag, throwable, message)
    }

    /**
     * Format counterpart of p with caller-chosen tag and priority, defaulting to DEBUG; the text
     * is formatted only when loggable.
     */
    @JvmOverloads
    public inline fun p(tag: String? = null, e: Throwable? = null, pri: Int = Log.DEBUG, format: String, vararg args: Any?) {
        if (isLoggable(pri, tag)) {
            performLog(pri, tag, e, String.format(format, *args))
        }
    }

}
