/*
 * Keeps the user's print parameter config in preferences and mirrors every change made through the
 * config property into LiveData. It also resolves device print parameters from the newest config
 * table file. Setters and resets write through config, so the preference and observers stay in
 * step. getPrintParam parses the latest table only when its code is newer than the cached one,
 * then looks up an entry by class name, gray, ink color index and surface material. It overlays
 * the config's own values on the result, and sendPrintParam pushes that result to the printer.
 */
package com.valtetor.v3.data

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import cn.selrora.log.L
import cn.selrora.log.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.Json5
import com.valtetor.v2code.utils.ktx.KMutableLiveData
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v3.data.config.PrintParamConfigFileParser
import com.valtetor.v3.data.pref.GlobalPrefManager
import com.selmedex.wifilib.comm.Bean.DevStatusBean
import com.selmedex.wifilib.comm.Bean.InkBoxInfoBean
import com.selmedex.wifilib.comm.Bean.PrintParams
import com.selmedex.wifilib.comm.IPrinterHelper
import com.selmedex.wifilib.comm.processer.Process_05_SETTING_PRINT_PARAMS
import io.reactivex.Observable
import java.io.InputStreamReader
import kotlin.text.Charsets

class PrintParamConfigManager(
    private val appContext: Context,
    private val pref: GlobalPrefManager,
    private val gson: Gson,
) {
    /**
     * Keeps the code of the parsed file with its table, so that a file with a higher code triggers
     * a reparse. The table nests as class name, then gray index, then ink color index, then
     * surface material index.
     */
    private data class CachedConfigTable(
        val code: Int,
        val configTable: Map<String, List<List<List<PrintParams>>>>
    )

    companion object

    /**
     * The asset is read and parsed on first access only, then held for the life of this object.
     */
    val phoneNameMap: Map<String, String> by lazy {
        App.appContext.assets.open("ota/phone_name_map.json")
            .use {
                InputStreamReader(it, Charsets.UTF_8)
                    .use { reader -> gson.fromJson<Map<String, String>>(reader, object : TypeToken<Map<String, String>>() {}.type) }
            }
    }

    /**
     * Volatile, so a table cached by a getPrintParam call on one thread is visible to later calls
     * on other threads.
     */
    @Volatile
    private var cachedConfigTable: CachedConfigTable? = null

    /**
     * Starts as a fresh PrintParamConfig, and only its ink color is changed afterwards.
     * resetConfig restores config from it.
     */
    private var defaultConfig = PrintParamConfig()

    /**
     * Seeded with the stored config, so observers receive a value before any setter runs.
     */
    private val _configLiveData: KMutableLiveData<PrintParamConfig> = mutableLiveDataOf(pref.printParamConfig)

    var config: PrintParamConfig
        get() = pref.printParamConfig
        set(value) {
            pref.printParamConfig = value
            // LiveData.setValue must run on the main thread, so anything that assigns config has
            // to be on it.
            _configLiveData.value = value
        }

    val configLiveData: LiveData<PrintParamConfig>
        get() = _configLiveData

    fun setGray(gray: Int) {
        config = config.copy(gray = gray)
    }

    /**
     * Updating the default as well means a later resetConfig keeps the ink color of the installed
     * ink box.
     */
    fun setInkBoxInfo(info: InkBoxInfoBean) {
        config = config.copy(inkColor = info.inkColor)
        defaultConfig = defaultConfig.copy(inkColor = info.inkColor)
    }

    /**
     * Each value is written only when the mapping actually changes it. This avoids needless
     * preference writes and LiveData emissions.
     */
    fun resetToS1InkColor() {
        val s1InkColor1 = InkBoxInfoBean.convertInkColorToConfigIndex(config.inkColor, "1.0")
        if (s1InkColor1 != config.inkColor) {
            config = config.copy(inkColor = s1InkColor1)
        }

        val s1InkColor2 = InkBoxInfoBean.convertInkColorToConfigIndex(defaultConfig.inkColor, "1.0")
        if (s1InkColor2 != defaultConfig.inkColor) {
            defaultConfig = defaultConfig.copy(inkColor = s1InkColor2)
        }
    }

    /**
     * 重置设置
     */
    fun resetConfig(devStatusBean: DevStatusBean): Observable<Unit> {
        // Test mode seeds the test fields from the table entry for defaultConfig.
        // isIncludeExtraParam is false so that earlier test values do not overwrite the looked-up
        // ones.
        if (pref.isTestPrintParam) {
            return getPrintParam(devStatusBean, defaultConfig, isIncludeExtraParam = false)
                .io2main()
                .map { printParams ->
                    config = defaultConfig.copy(
                        prtPlusWidth4Test = printParams.prtPlusWidth,
                        prtGrayScale4Test = printParams.prtGrayScale,
                        prtRorL4Test = printParams.prtRorL
                    )
                }
        }
        else {
            // fromCallable defers the assignment, so config is restored only when the caller
            // subscribes.
            return Observable.fromCallable {
                config = defaultConfig
            }
        }
    }

    fun getPrintParam(
        devStatusBean: DevStatusBean,
        configArg: PrintParamConfig? = null,
        /** 是否包含非打印参数（如墨盒颜色、墨页类型等） */
        isIncludeExtraParam: Boolean = true,
    ): Observable<PrintParams> {
        return Observable
            .fromCallable {
                // An explicit argument wins; otherwise the stored config is read once per
                // subscription.
                val config = configArg ?: config
                val latestFile = App.configManager.findLatestFileInMultiDir(PrintParamConfigFileParser.INSTANCE)
                // 查找打印参数
                var printParam: PrintParams? =
                    if (latestFile != null) {
                        // 如果没有缓存或缓存版本较旧，则更新缓存，否则继续用缓存的表
                        val configTable = cachedConfigTable.let { cache ->
                            // 刷新缓存
                            if (cache == null || cache.code < latestFile.code) {
                                // The file is read as JSON5 text and converted to JSON before Gson
                                // maps it into the nested table.
                                latestFile.file.inputStream()
                                    .use {
                                        InputStreamReader(it, Charsets.UTF_8)
                                            .use { reader ->
                                                gson.fromJson<Map<String, List<List<List<PrintParams>>>>>(
                                                    Json5.convertJson5ToJson(reader.readText()),
                                                    object : TypeToken<Map<String, List<List<List<PrintParams>>>>>() {}.type
                                                )
                                            }
                                    }
                                    .also {
                                        cachedConfigTable = CachedConfigTable(latestFile.code, it)
                                    }
                            }
                            else {
                                cache.configTable
                            }
                        }
                        // 基于当前型号和其它配置参数到表中找打印参数
                        configTable[devStatusBean.className]
                            ?.getOrNull(config.gray)
                            ?.getOrNull(InkBoxInfoBean.convertInkColorToConfigIndex(config.inkColor, devStatusBean.className))
                            ?.getOrNull(config.surfaceMaterial)
                    }
                    else {
                        null
                    }
                // Null comes from a missing table file, an unknown class name or an index past a
                // list's end. For example, gray 5 against three gray entries gives null.
                if (printParam == null) {
                    val logger: Logger = L
                    if (logger.isLoggable(Log.WARN, null)) {
                        logger.performLog(Log.WARN, null, null, "未查找到打印参数, className=${devStatusBean.className}, 使用默认值")
                    }
                    printParam = PrintParams()
                }
                else {
                    // The clone keeps the overlay writes below from changing the entry held in the
                    // cached table.
                    printParam = printParam.clone()
                }

                // Ink color, surface material and direction come from config rather than the
                // table. In test mode the pulse width, gray scale and RorL are also replaced by
                // the config's test values.
                if (isIncludeExtraParam) {
                    printParam.prtInkColor = config.inkColor
                    printParam.prtInterfaceMaterial = config.surfaceMaterial
                    printParam.printDirection = config.printDirection
                    if (pref.isTestPrintParam) {
                        printParam.prtPlusWidth = config.prtPlusWidth4Test
                        printParam.prtGrayScale = config.prtGrayScale4Test
                        printParam.prtRorL = config.prtRorL4Test
                    }
                }

                printParam
            }
    }

    /**
     * The lookup and the printer call run in one chain, and io2main switches only the final result
     * to the main thread.
     */
    fun sendPrintParam(devStatusBean: DevStatusBean): Observable<Process_05_SETTING_PRINT_PARAMS> {
        return getPrintParam(devStatusBean)
            .flatMap { printParams ->
                IPrinterHelper.get()
                    .setPrintParams(printParams)
            }
            .io2main()
    }
}
