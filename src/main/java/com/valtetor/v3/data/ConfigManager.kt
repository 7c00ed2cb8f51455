/*
 * Fetches a remote config whenever a user is logged in and fetches the OTA and print-parameter
 * files it lists into a local ota directory, unless a bundled asset is already new enough. check
 * replaces any pending request, and its result fills config and starts tryDownloadFiles, whose
 * progress is bound to downloading. The find helpers pick the highest-version file a
 * VersionFileParser recognises in the assets, the sdcard app directory and the download directory.
 */
package com.valtetor.v3.data

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.selrora.log.L

import com.valtetor.v2code.App
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v2code.utils.ktx.AssetFile
import com.valtetor.v2code.utils.ktx.DiskFile
import com.valtetor.v2code.utils.ktx.IO
import com.valtetor.v2code.utils.ktx.KMutableLiveData
import com.valtetor.v2code.utils.ktx.Storage
import com.valtetor.v2code.utils.ktx.VirtualFile
import com.valtetor.v2code.utils.ktx.attachLoadingState
import com.valtetor.v2code.utils.ktx.digest
import com.valtetor.v2code.utils.ktx.ensureDirExists
import com.valtetor.v2code.utils.ktx.io2main
import com.valtetor.v2code.utils.ktx.mutableLiveDataOf
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.valtetor.v3.data.api.ConfigBean
import com.valtetor.v3.data.config.DevOtaFileParser
import com.valtetor.v3.data.config.FileNameFileParser
import com.valtetor.v3.data.config.PrintParamConfigFileParser
import com.valtetor.v3.data.config.VersionFile
import com.valtetor.v3.data.config.VersionFileParser
import com.valtetor.v3.data.ota.DevOta

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

import okio.ByteString.Companion.toByteString

class ConfigManager(private val appContext: Context) {

    companion object {
        private const val DIR_NAME = "ota"
        private val logger = L.withTag("ConfigManager")
    }

    val config = MutableLiveData<ConfigBean>()

    fun init() {
        // The config is read with the user's token: checked whenever a user is logged in (a stored
        // one once the app runs, then each new login).
        App.userManager.userLiveData.observeForever { if (it.isLogin) check() }
    }

    private var getConfigDisposable: Disposable? = null

    fun check(){
        // Disposing a still-running request first means only the latest response sets config and
        // starts downloads.
        if(getConfigDisposable != null && getConfigDisposable?.isDisposed?.not() == true)
            getConfigDisposable!!.dispose()
        getConfigDisposable = App.renririoService.getConfig()
            .io2main()
            .subscribeOrLog {
                config.value = it
                tryDownloadFiles()
            }
    }

    private fun tryDownloadFiles(){
        // Skips while a previous batch is running, so a config arriving then starts no downloads
        // until the next check.
        if(downloading.value == true)
            return
        val config = config.value ?: return
        // There is one source per version entry present in the config. If every entry is absent,
        // the method returns without touching downloading.
        val src = mutableListOf<Observable<VirtualFile>>()
        config.s1Ver?.also {
            src.add(downloadByVersionInfo(it, DevOtaFileParser.PARSER_S1))
        }
        config.s1PlusVer?.also {
            src.add(downloadByVersionInfo(it, DevOtaFileParser.PARSER_S1_PLUS))
        }
        config.p1PbVer?.also {
            src.add(downloadByVersionInfo(it, DevOtaFileParser.PARSER_P1))
        }
        config.p1MbVer?.also {
            src.add(downloadByVersionInfo(it, DevOtaFileParser.PARSER_P1_MAIN_BOARD))
        }
        config.configVer?.also {
            src.add(downloadByVersionInfo(it, PrintParamConfigFileParser.INSTANCE))
        }
        if(src.isEmpty())
            return
        // concatDelayError runs the sources one after another and reports an error only after all
        // were tried, so one failed file does not stop the rest.
        Observable.concatDelayError(src).io2main().attachLoadingState(downloading).subscribeOrLog {
            if (logger.isLoggable(Log.INFO, null)) {
                logger.performLog(Log.INFO, null, null, "tryDownloadFiles: $it")
            }
        }
    }

    val downloading: KMutableLiveData<Boolean> = mutableLiveDataOf(false)

    // Uses the bundled asset file when it is new enough, otherwise the cached or downloaded one
    private fun downloadByVersionInfo(info: ConfigBean.VersionInfo<String>, fileParser: FileNameFileParser): Observable<VirtualFile> = RxUtil.trigger().flatMap {
        // The asset wins on equal codes: asset code 5 against config code 5 uses the asset, while
        // against code 6 it goes to disk.
        val assetFile = findLatestFile(AssetFile(assetPath), fileParser)
        if(assetFile != null && assetFile.code >= info.code)
            Observable.just(assetFile.file)
        else{
            netDir.run {
                if(ensureDirExists()){
                    val target = File(this, fileParser.generateFileName(info))
                    // A file already holding the generated name is reused as is, without an md5
                    // check.
                    if(target.exists()){
                        Observable.just(DiskFile(target))
                    }else download(info.url!!, target, info.md5)
                }else throw IOException("无法创建目录$this")
            }
        }
    }

    private fun download(url: String, target: File, md5: String? = null): Observable<DiskFile>{
        return App.renririoService.download(url).map {
            // The download goes to a temp file that is renamed only after the check, so the
            // existence test in downloadByVersionInfo only finds complete files written here.
            val tmp = File.createTempFile("download", null, appContext.externalCacheDir ?: appContext.cacheDir)
            tmp.deleteOnExit()
            IO.copyAutoClose(it.byteStream(), FileOutputStream(tmp))
            if(md5 != null){
                // okio's hex() is lowercase, so the config's md5 must be lowercase hex to match.
                val actualMd5 = MessageDigest.getInstance("MD5").digest(tmp).toByteString().hex()
                if(actualMd5 != md5)
                    throw IOException("$tmp md5 check failed")
            }
            // renameTo reports failure by returning false rather than throwing, for example across
            // filesystems, hence the explicit IOException.
            if(tmp.renameTo(target)){
                DiskFile(target)
            }else throw IOException("$tmp rename to $target failed")
        }
    }

    val netDir: File get() = Storage.getFileDir(appContext, DIR_NAME)

    /**
     * Folds over the directory entries, keeping the highest code. A parsed file with code 0 or
     * below never replaces null, and ties keep the earlier entry. For example, codes 3, 5, 5 give
     * the first 5, and a null listing gives null.
     */
    fun findLatestFile(dir: VirtualFile, fileParser: VersionFileParser): VersionFile? = dir.list()?.fold<String, VersionFile?>(null) { acc, source ->
        val vFile = dir.child(source)
        val file = fileParser.parse(vFile)
        if(file != null)
            acc.let {
                when{
                    file.code > (it?.code ?: 0) -> file
                    else -> it
                }
            }
        else acc
    }

    /**
     * Returns the first entry whose parsed code equals code exactly, or null when none matches or
     * the listing is null.
     */
    fun findFileByCode(dir: VirtualFile, fileParser: VersionFileParser, code: Int) = dir.list()?.firstNotNullOfOrNull {
        fileParser.parse(dir.child(it))?.run {
            if(this.code == code)
                this
            else null
        }
    }

    val assetPath get() = DIR_NAME

    /**
     * A forced file name found in the sdcard app directory wins outright, reported as 100 above
     * the requested code. Otherwise the fold starts at code, so only strictly newer files count,
     * and ties keep the order asset, sdcard, net. With code 3 and codes 4, 6, 6, the sdcard file
     * is returned.
     */
    fun findLatestFileInMultiDir(fileParser: VersionFileParser, code: Int = 0, forceUseFileName: String? = null): VersionFile?{
        val sdcardAppDir = DevOta.getSdcardAppDir()
        if(forceUseFileName != null){
            val f = File(sdcardAppDir, forceUseFileName)
            if(f.exists()){
                return VersionFile(DiskFile(f), code + 100)
            }
        }
        val assetFile = findLatestFile(AssetFile(assetPath), fileParser)
        val sdcardFile = findLatestFile(DiskFile(sdcardAppDir), fileParser)
        val netFile = findLatestFile(DiskFile(netDir), fileParser)
        return listOf(assetFile, sdcardFile, netFile).filterNotNull().fold<VersionFile, Pair<Int, VersionFile?>>(code to null){ acc, f ->
            if(f.code > acc.first){
                f.code to f
            }else acc
        }.second
    }
}
