/*
 * Lists the files in DiskLogger's log directory, newest first, and shares one on click or opens it
 * on long click. onCreateView builds the view with viewDsl and sets arrayAdapter.
 * onActivityCreated then calls refreshInBackground, which reads and sorts the directory inside
 * RxUtil.runInBackground and posts the adapter update through Sdk.mainHandler. Delete All wipes
 * the directory and then calls the same refresh.
 */
package com.valtetor.v3.ui.debug

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.FileProvider
import cn.selrora.log.DiskLogger
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v2code.utils.dsl.viewDsl
import com.valtetor.v2code.utils.ktx.Sdk
import com.valtetor.v2code.utils.ktx.getMimeType
import com.valtetor.v3.ui.base.BaseFragment
import java.io.File

class LogFragment : BaseFragment() {

    companion object {
        fun sendFile(context: Context, file: File) {
            // The file goes out as a FileProvider content URI with read permission granted, so the
            // receiving app can read it without file access; FileProvider throws
            // IllegalArgumentException for files outside its configured paths.
            val intent = Intent(Intent.ACTION_SEND)
                .setType(file.getMimeType())
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, "com.selmedex.mprinter1.AppFileProvider", file)
                )
                .putExtra(Intent.EXTRA_SUBJECT, "Renririo log file")
            // createChooser makes the system show the app picker each time instead of reusing a
            // default.
            context.startActivity(Intent.createChooser(intent, "Send"))
        }

        /**
         * Show [file] using outside application
         */
        fun openFile(context: Context, file: File) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
            context.startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(
                        FileProvider.getUriForFile(context, "com.selmedex.mprinter1.AppFileProvider", file),
                        file.getMimeType()
                    )
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

    }

    /**
     * Only onCreateView sets this, and the update posted by refreshInBackground uses it, so the
     * view must be built before any refresh.
     */
    internal lateinit var arrayAdapter: ArrayAdapter<Item>
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return viewDsl {
            rootLinear(context!!) {
                checkBox("Write to disk") {
                    // Starts from the stored preference and writes each toggle back at once.
                    isChecked = App.globalPrefManager.isDiskLog
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        App.globalPrefManager.isDiskLog = isChecked
                    }
                }
                linearLayout {
                    orientation = LinearLayout.HORIZONTAL
                    button("Delete All") {
                        isAllCaps = false
                        onClick {
                            RxUtil.runInBackground {
                                val context = context
                                DiskLogger.getLogDir(context).deleteRecursively()
                                // Reloads the directory after the delete so the list empties.
                                this@LogFragment.refreshInBackground()
                            }
                        }
                    }
                    button("Restart to apply change") {
                        isAllCaps = false
                        onClick { Process.killProcess(Process.myPid()) }
                    }
                }
                text("click to share, long click to open") { setTextColor(Color.GRAY) }
                val listView = ListView(context)
                listView.apply {
                    isFastScrollEnabled = true
                    arrayAdapter =
                        ArrayAdapter<Item>(context, android.R.layout.simple_list_item_1)
                    adapter = arrayAdapter
                    setOnItemClickListener { parent, view, position, id ->
                        val item = arrayAdapter.getItem(position)!!
                        val file: File = item.file
                        sendFile(context, file)
                    }
                    setOnItemLongClickListener { parent, view, position, id ->
                        val item = arrayAdapter.getItem(position)!!
                        val file = item.file
                        openFile(context, file)
                        // Returning true consumes the long click, so the click listener does not
                        // also send the file.
                        true
                    }
                }
                addView(listView)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By this point onCreateView has already set arrayAdapter.
        refreshInBackground()
    }

    fun refreshInBackground() {
        RxUtil.runInBackground {
            // getContext is null once the fragment is detached, so the refresh quietly stops.
            val context = context ?: return@runInBackground
            // listFiles returns null if the directory is missing or cannot be read.
            val files: Array<File>? = DiskLogger.getLogDir(context).listFiles()
            files?.let {
                // Orders newest first by modification time; files modified at 300 and 100 end up
                // as 300, then 100.
                if (files.size > 1) {
                    files.sortByDescending { it.lastModified() }
                }
            }
            Sdk.mainHandler.post {
                // Clearing first means a null listing leaves an empty list rather than old
                // entries.
                arrayAdapter.clear()
                files?.let {
                    arrayAdapter.addAll(files.map { Item(it) })
                }
            }
        }
    }

    /**
     * ArrayAdapter displays each entry's toString, so rows show only the file name.
     */
    internal class Item(val file: File) {
        override fun toString(): String {
            return file.name
        }
    }
}
