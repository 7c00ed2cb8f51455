/*
 * Hosts PrintPreviewFragment in a container activity, with the shared ContainerActivityStarter
 * helper as its companion object.
 */
package com.valtetor.v3.ui.printer

import com.valtetor.v3.ui.base.ContainerActivity
import com.valtetor.v3.ui.base.ContainerActivityStarter

class PrintPreviewActivity : ContainerActivity(
    PrintPreviewFragment::class.java.name
) {

    companion object : ContainerActivityStarter(PrintPreviewActivity::class.java)
}
