package cn.selrora.lib.module

import android.app.Application
import android.content.ContextWrapper

/**
 * A part of the app with its own start-up: a Context over the Application, created by
 * [createModule] and started by [MultiModuleApplication] in its onCreate.
 */
abstract class ModuleContext(val application: Application) : ContextWrapper(application) {

    open fun onCreate() {}

    companion object {
        /**
         * Builds the module through its (Application) constructor; null when it can't be built.
         */
        @JvmStatic
        fun createModule(clazz: Class<out ModuleContext>, application: Application): ModuleContext? =
            try {
                clazz.getConstructor(Application::class.java).newInstance(application)
            } catch (e: ReflectiveOperationException) {
                null
            }
    }
}
