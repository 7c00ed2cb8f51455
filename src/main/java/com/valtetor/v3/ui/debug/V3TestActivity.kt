/*
 * Debug menu activity that builds a scrolling list of toggles and launchers inside the container
 * of the data-bound test layout. Most checkboxes read their starting state from
 * App.globalPrefManager and write each change straight back. The print-service checkbox reads and
 * sets the component's enabled state through the package manager instead. Each Item in the table
 * becomes one button. On click, the button checks at runtime whether its class is a Fragment,
 * which ContainerActivity hosts with the item's layout id, or an Activity, which is started
 * directly.
 */
package com.valtetor.v3.ui.debug

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.V3ActivityTestBinding
import com.valtetor.v2code.App
import com.valtetor.v2code.activity.TestCmdActivity
import com.valtetor.v2code.activity.V2SettingActivity
import com.valtetor.v2code.activity.V3MainActivity
import com.valtetor.v2code.utils.dsl.viewDsl
import com.valtetor.v2code.utils.ktx.isComponentEnabled
import com.valtetor.v2code.utils.ktx.setComponentEnabled
import com.valtetor.v3.cpnt.RenririoPrintService
import com.valtetor.v3.ui.base.AutoLockedScreenOrientation
import com.valtetor.v3.ui.base.BaseActivity
import com.valtetor.v3.ui.base.ContainerActivity
import com.valtetor.v3.ui.base.getBaseActivityOrNull
import com.valtetor.v3.ui.dialog.BullshitDialog
import com.valtetor.v3.ui.dialog.SimpleDialog
import com.valtetor.v3.ui.printer.PrintPreviewActivity
import com.valtetor.v3.ui.setting.GuideFragment
import com.valtetor.v3.ui.setting.SettingFragment
import com.valtetor.v3.ui.user.ForgetPasswordFragment
import com.valtetor.v3.ui.user.LoginFragment
import com.valtetor.v3.ui.user.SignUpFragment
import com.fentevik.motorcycle.data.FileDownloadManager

private val TAG = "V3TestActivity"

class V3TestActivity: BaseActivity() {
    /**
     * cls is tested against Fragment and Activity only when clicked, so a class that is neither
     * gives a button that does nothing. layoutId goes to ContainerActivity as frameLayoutId, and
     * text falls back to the class's simple name when no title is given.
     */
    private class Item(val cls: Class<out Any>, val layoutId: Int? = null, val title: String? = null) {
        val text: String get() = title ?: cls.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoLockedScreenOrientation().init(this)

        val binding = DataBindingUtil.setContentView<V3ActivityTestBinding>(this, R.layout.v3_activity_test)
        binding.statusBar.setLifecycleOwner(this)
        // The layout receives this activity as its view variable.
        binding.view = this

        // The order here is the order of the buttons, which follow the fixed controls below.
        // V3MainActivityTest is the only entry with an explicit layoutId.
        val items = arrayOf(
            Item(PrintPreviewActivity::class.java),
            Item(MultilineTextTest::class.java),
            Item(UdpTest::class.java),
            Item(LogFragment::class.java, title = "Log"),
            Item(GuideFragment::class.java),
            Item(TestCmdActivity::class.java),
            Item(V2SettingActivity::class.java),
            Item(V3MainActivity::class.java),
            Item(V3MainActivityTest::class.java, 0),
            Item(SettingFragment::class.java),
            Item(ForgetPasswordFragment::class.java),
            Item(SignUpFragment::class.java),
            Item(LoginFragment::class.java),
        )

        binding.container.addView(viewDsl {
            rootFrame(this@V3TestActivity.context) {
                scrollLayout {
                    button("V3TestActivity") {
                        // Opens another instance of this same menu through an explicit intent.
                        onClick { context.startActivity(Intent(context, V3TestActivity::class.java)) }
                    }

                    checkBox("Crop Image(must restart app)") {
                        isChecked = App.globalPrefManager.isCropImage
                        // The new value is stored at once. The label asks for a restart, so the
                        // change takes effect only when the preference is read again.
                        setOnCheckedChangeListener { _, isChecked ->
                            App.globalPrefManager.isCropImage = isChecked
                        }
                    }
                    checkBox("Mock Dev(must restart app)") {
                        isChecked = App.globalPrefManager.isMockDev
                        setOnCheckedChangeListener { _, isChecked ->
                            App.globalPrefManager.isMockDev = isChecked
                        }
                    }

                    checkBox("调试打印参数") {
                        isChecked = App.globalPrefManager.isTestPrintParam
                        // onChecked hands the new checked state in as the receiver, which is why
                        // it is assigned from this.
                        onChecked {
                            App.globalPrefManager.isTestPrintParam = this
                        }
                    }

                    // Enables or disables the print service component
                    checkBox("Renririo Printer") {
                        // Unlike the other checkboxes, this one reflects the enabled state of the
                        // RenririoPrintService component rather than a preference. Toggling it
                        // changes that state through the package manager.
                        val component = ComponentName(context, RenririoPrintService::class.java)
                        isChecked = packageManager.isComponentEnabled(component, false)
                        setOnCheckedChangeListener { _, isChecked ->
                            packageManager.setComponentEnabled(component, isChecked, false)
                        }
                    }

                    checkBox("connect to Wifi by new API(Android 10+)") {
                        isChecked = App.globalPrefManager.isConnectToWifiByNewApi
                        onChecked {
                            App.globalPrefManager.isConnectToWifiByNewApi = this
                        }
                    }

                    checkBox("Default print data)") {
                        isChecked = App.globalPrefManager.isDefaultPrintData
                        onChecked {
                            App.globalPrefManager.isDefaultPrintData = this
                        }
                    }

                    button("SpeedTest") {
                        onClick { SpeedTestFragment.start(context) }
                    }

                    button("checkWifi") {
                        onClick { App.wifiVm.checkWifi(false, true) }
                    }

                    button("Dialog.alert()") {
                        // The counter belongs to this one button and survives between clicks. The
                        // first click sees 0, so 0 % 2 == 0 and SimpleDialog opens; the second
                        // click sees 1 and opens BullshitDialog, and the two keep alternating.
                        var clickCounter = 0
                        onClick {
                            if (clickCounter++ % 2 == 0) {
                                SimpleDialog.alert(supportFragmentManager, R.string.title_remind)
                            } else {
                                BullshitDialog.alert(this@V3TestActivity.getBaseActivityOrNull()!!, R.string.title_remind)
                            }
                        }
                    }

                    button("Downloads") {
                        onClick { FileDownloadManager.gotoDownLoads(context) }
                    }

                    for (item in items) {
                        button(item.text) {
                            // Keeps class names in their own mixed case instead of the button's
                            // default upper case.
                            isAllCaps = false
                            onClick {
                                when {
                                    // Fragment is tested first. isAssignableFrom also accepts
                                    // subclasses, and that check is what backs the unchecked cast
                                    // below.
                                    Fragment::class.java.isAssignableFrom(item.cls) -> {
                                        @Suppress("UNCHECKED_CAST")
                                        ContainerActivity.start(
                                            context = context,
                                            fragmentClass = item.cls as Class<out Fragment>,
                                            frameLayoutId = item.layoutId
                                        )
                                    }

                                    Activity::class.java.isAssignableFrom(item.cls) -> {
                                        startActivity(Intent(context, item.cls))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    companion object {
        fun start(context: Context) {
            // NEW_TASK lets this be called with a context that is not an Activity, such as the
            // application context.
            context.startActivity(Intent(context, V3TestActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
