package cn.selrora.lib.module

import android.app.Application

/**
 * An Application made of modules: the subclass lists them in [onCreateModule], and each
 * module's onCreate runs in the Application's onCreate, in that order.
 */
abstract class MultiModuleApplication : Application() {

    val modules: List<ModuleContext> get() = moduleList

    private val moduleList = mutableListOf<ModuleContext>()

    abstract fun onCreateModule(modules: MutableList<ModuleContext>)

    override fun onCreate() {
        super.onCreate()
        onCreateModule(moduleList)
        moduleList.forEach { it.onCreate() }
    }
}
