/*
 * Hosts one fragment whose class, arguments, title and layout come from intent extras, with
 * constructor values as fallbacks. onCreate applies the title, then either inflates the given
 * layout and puts the fragment into R.id.ca_content, or uses the window's android.R.id.content.
 * With a layout, the layout's toolbar becomes the action bar if there is none yet. Display options
 * are kept in a field so that any toolbar set later gets them too. The companion object builds
 * launch intents for this class.
 */
package com.valtetor.v3.ui.base

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger
import com.valtetor.printer.R
import com.valtetor.util.ResourceId

open class ContainerActivity(
    private val defaultFragmentName: String? = null,
    @ResourceId
    private val defaultFrameLayoutId: Int = -1,
    private val isAutoLockedScreenOrientationEnabled: Boolean = true,
) : BaseActivity() {

    /**
     * Defaults to showing the title and the up arrow; setSupportActionBar and
     * setActionBarDisplayOptions both apply this value.
     */
    private var actionBarDisplayOptions: Int =
        ActionBar.DISPLAY_SHOW_TITLE.or(ActionBar.DISPLAY_HOME_AS_UP)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAutoLockedScreenOrientationEnabled) {
            AutoLockedScreenOrientation().init(this)
        }

        val title = intent.getIntExtra(ContainerActivityStarter.EXTRA_TITLE, -1)
        // The intent's fragment name wins over defaultFragmentName; if both are null, onCreate
        // throws.
        val fragmentName = intent.getStringExtra(ContainerActivityStarter.EXTRA_FRAGMENT_NAME)
            ?: defaultFragmentName
            ?: throw IllegalArgumentException("fragmentName is null")
        val arguments = intent.getBundleExtra(ContainerActivityStarter.EXTRA_ARGUMENTS)
        // When the starter stored a null layout id, reading it as an int yields
        // defaultFrameLayoutId.
        @ResourceId
        val frameLayoutId = intent.getIntExtra(ContainerActivityStarter.EXTRA_FRAME_LAYOUT_ID, defaultFrameLayoutId)

        @IdRes
        var fragmentContainerId = android.R.id.content
        // The title and layout are used only when ResourceId.isValid accepts them; the starter's
        // default title is -1.
        if (ResourceId.isValid(title)) {
            setTitle(title)
        }
        if (ResourceId.isValid(frameLayoutId)) {
            setContentView(frameLayoutId)
            fragmentContainerId = R.id.ca_content

            // Adopting the layout's toolbar goes through the override below, so the stored display
            // options reach it.
            if (supportActionBar == null) {
                findViewById<Toolbar>(R.id.ca_toolbar)?.let {
                    setSupportActionBar(it)
                }
            }
        }

        // After recreation, the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = Fragment.instantiate(context, fragmentName, arguments)
                add(fragmentContainerId, fragment, fragmentName)
                commit()
            }
        }
    }

    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayOptions(actionBarDisplayOptions)
    }

    fun setActionBarDisplayOptions(options: Int, mask: Int) {
        // Bits inside mask come from options and the others are kept, so options 0 with mask
        // DISPLAY_HOME_AS_UP turns TITLE|HOME_AS_UP into TITLE alone.
        actionBarDisplayOptions = options.and(mask).or(actionBarDisplayOptions.and(mask.inv()))
        supportActionBar?.setDisplayOptions(actionBarDisplayOptions)
    }

    companion object :
        ContainerActivityStarter(ContainerActivity::class.java) {

        private val containerLogger: TaggedLogger = L.withTag("ContainerActivity")
    }
}
