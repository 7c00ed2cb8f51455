package com.valtetor.v3.ui.debug

import cn.selrora.bus.ui.base.DataBindingFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.V3ActivityMainBinding

/**
 * Only inflates v3_activity_main through data binding and adds no behaviour.
 */
class V3MainActivityTest():
        DataBindingFragment<V3ActivityMainBinding>(R.layout.v3_activity_main) {

}
