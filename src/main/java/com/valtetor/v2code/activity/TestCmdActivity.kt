/*
 * Debug activity that builds one button per printer command and logs each result. onCreate pairs a
 * label with a command lambda, turns each pair into a button through viewDsl, and ends the scroll
 * layout with an empty text view used as the log. A click calls send, which subscribes to the
 * command's Observable, writes the result or error through log, and keeps the subscription in a
 * CompositeDisposable that onDestroy releases.
 */
package com.valtetor.v2code.activity

import android.os.Bundle
import android.widget.TextView
import com.valtetor.v2code.utils.dsl.viewDsl
import com.valtetor.v2code.utils.ktx.disposeIfNeed
import com.valtetor.v3.ui.base.BaseActivity
import com.selmedex.wifilib.comm.Bean.SystemTimeBean
import com.selmedex.wifilib.comm.IPrinter
import com.selmedex.wifilib.comm.IPrinterHelper
import com.selmedex.wifilib.comm.ProcessPub
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar

/**
 * Debug screen: sends single commands to the connected printer and lists what it answers (or the
 * error), newest first.
 */
class TestCmdActivity : BaseActivity() {

    /**
     * Holds every subscription made by send, so onDestroy can release them together.
     */
    private val disposables = CompositeDisposable()
    private lateinit var output: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each label is both the button text and the log prefix. The lambdas take the printer as a
        // parameter, so it is looked up at click time; the time setter builds its Calendar then
        // too, sending the clock at that moment.
        val commands = listOf<Pair<String, (IPrinter) -> Observable<out ProcessPub<*, *>>>>(
            "0x07 check dev status" to { it.checkDevStatus() },
            "0x30 check dev SN" to { it.checkDevSN() },
            "0xA7 check version info" to { it.checkVersionInfo() },
            "0x0D check ink box info" to { it.checkInkBoxInfo() },
            "0xA0 check connection info" to { it.checkConnectionInfo() },
            "0x06 check print params" to { it.checkPrintParams() },
            "0x02 check time" to { it.checkTime() },
            "0x01 set time (phone clock)" to { it.setTime(SystemTimeBean().apply { calendar = Calendar.getInstance() }) },
            "0x08 clear dev cache" to { it.clearDevCache() },
        )
        setContentView(viewDsl {
            rootLinear(this@TestCmdActivity) {
                scrollLayout {
                    for ((name, command) in commands) {
                        button(name) {
                            isAllCaps = false
                            // Capturing name and command here gives each button its own pair.
                            onClick { send(name, command) }
                        }
                    }
                    // Assigned after the buttons, but clicks only happen once onCreate has
                    // returned, so log never meets an unset view.
                    output = text("")
                }
            }
        })
    }

    private fun send(name: String, command: (IPrinter) -> Observable<out ProcessPub<*, *>>) {
        // defer runs the command only when subscribed. An exception from IPrinterHelper.get() or
        // the lambda then reaches the error callback and is logged instead of escaping send.
        disposables.add(
            // The printer answers on the main thread.
            Observable.defer { command(IPrinterHelper.get()) }
                .subscribe({ log("$name -> ${it.result}") }, { log("$name failed: $it") })
        )
    }

    private fun log(line: String) {
        // Prepends: after A then B the view reads B, a blank line, then A.
        output.text = "$line\n\n${output.text}"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the container holding every subscription made by send.
        disposables.disposeIfNeed()
    }
}
