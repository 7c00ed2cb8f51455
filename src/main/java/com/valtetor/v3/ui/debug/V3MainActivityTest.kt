package com.valtetor.v3.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valtetor.printer.R
import com.valtetor.printer.databinding.V3ActivityMainBinding
import com.valtetor.v3.ui.base.BaseFragment

/**
 * Only inflates v3_activity_main through data binding and adds no behaviour. Its `view` variable
 * is a V3MainActivity, so this fragment leaves it unset instead of handing itself over.
 */
class V3MainActivityTest() : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DataBindingUtil.inflate<V3ActivityMainBinding>(inflater, R.layout.v3_activity_main, container, false)
            .also { it.lifecycleOwner = viewLifecycleOwner }.root
}
