/*
 * Data moves both ways through the stored print config. The observer on configLiveData writes each
 * field's label into its row. Each row's click handler opens a picker, and the picker's selection
 * replaces manager.config with a copy that changes only that one field. The two device actions go
 * through the activity-scoped V2SettingVM and take nothing from this fragment.
 */
package com.valtetor.v3.ui.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import cn.selrora.bus.ui.base.DataBindingFragment
import com.valtetor.printer.R
import com.valtetor.printer.databinding.FragmentSettingSetBinding
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.DialogUtils
import com.valtetor.v2code.utils.UnitHelper
import com.valtetor.v2code.utils.UnitHelper.UnitShowAndValue
import com.valtetor.v2code.utils.ktx.FilterNullObserver
import com.valtetor.v2code.viewmodel.V2SettingVM
import com.valtetor.v3.data.PrintParamConfig
import top.defaults.view.PickerView

/**
 * Print settings page: edits the stored PrintParamConfig through pickers; "set" sends the print
 * parameters looked up from it to the printer, "reset" restores the defaults on the printer.
 * The width, gray scale and shift rows are shown only in print-parameter test mode.
 */
class SetSettingFragment : DataBindingFragment<FragmentSettingSetBinding>(R.layout.fragment_setting_set) {

    /**
     * A getter, so each use reads App's current printParamConfigManager instead of holding on to
     * one instance.
     */
    private val manager get() = App.printParamConfigManager

    private lateinit var vm: V2SettingVM

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Shared with the hosting activity, which shows its loading dialog.
        vm = ViewModelProviders.of(requireActivity()).get(V2SettingVM::class.java)
        binding.vm = vm
        // The test-mode flag is read only once, when the page is created, so the visibility of the
        // test rows does not follow later changes to it.
        binding.setIsTestPrintParam(App.globalPrefManager.isTestPrintParam)
        // Bound to the view's lifecycle, so the observer ends with the view. Each value refreshes
        // all seven rows, including the test rows even when they are hidden.
        manager.configLiveData.observe(viewLifecycleOwner, FilterNullObserver { config ->
            binding.inkColor.setText(show(UnitHelper.UNIT_PRT_INK_COLOR, config.inkColor))
            binding.interfaceMaterial.setText(show(UnitHelper.UNIT_PRT_INTERFACE_MATERIAL, config.surfaceMaterial))
            binding.grayLevel.setText(show(UnitHelper.UNIT_PRTGRAYSCALE, config.gray))
            binding.printDirection.setText(show(UnitHelper.UNIT_PRINT_DIRECTION, config.printDirection))
            binding.plusWidth.setText(show(UnitHelper.UNIT_PRTPLUSWIDTH, config.prtPlusWidth4Test))
            binding.grayScale.setText(show(UnitHelper.UNIT_PRTGRAYSCALE_TEST, config.prtGrayScale4Test))
            binding.rorL.setText(show(UnitHelper.UNIT_PRTRORL, config.prtRorL4Test))
        })
    }

    /**
     * Maps a stored int to the label of its matching entry in units.
     */
    private fun show(units: List<UnitShowAndValue>, value: Int) = UnitHelper.getShowByValueFromDatas(units, value)

    /**
     * Opens a picker on the current value; each selection is stored in the config at once.
     */
    private fun choose(units: List<UnitShowAndValue>, value: Int, update: PrintParamConfig.(Int) -> PrintParamConfig) {
        // The picker opens on the index of the current value in units.
        DialogUtils.setChoiceDialog(activity as? AppCompatActivity, UnitHelper.indexOfData(units, value), units,
            object : PickerView.OnItemSelectedListener<UnitShowAndValue> {
                override fun onItemSelected(item: UnitShowAndValue) {
                    // A selection is written at once, with no confirm step. update runs on the
                    // current config. For example, picking the entry with value 3 from the gray
                    // list stores copy(gray = 3), and every other field stays as it was.
                    manager.config = manager.config.update(item.value)
                }
            })
    }

    /**
     * The View parameters let the layout bind these handlers as click listeners, and they are not
     * used. For ink colour, the picker lists UNIT_PRT_INK_COLOR_FOR_MANUAL_CONFIG, while the row's
     * label is looked up in UNIT_PRT_INK_COLOR.
     */
    fun onInkColorClick(v: View) =
        choose(UnitHelper.UNIT_PRT_INK_COLOR_FOR_MANUAL_CONFIG, manager.config.inkColor) { copy(inkColor = it) }

    fun onInterfaceMaterialClick(v: View) =
        choose(UnitHelper.UNIT_PRT_INTERFACE_MATERIAL, manager.config.surfaceMaterial) { copy(surfaceMaterial = it) }

    fun onGrayLevelClick(v: View) =
        choose(UnitHelper.UNIT_PRTGRAYSCALE, manager.config.gray) { copy(gray = it) }

    fun onPrintDirectionClick(v: View) =
        choose(UnitHelper.UNIT_PRINT_DIRECTION, manager.config.printDirection) { copy(printDirection = it) }

    /**
     * This handler and the two below edit the test-only fields in the same way as the rows above.
     */
    fun onPlusWidthClick(v: View) =
        choose(UnitHelper.UNIT_PRTPLUSWIDTH, manager.config.prtPlusWidth4Test) { copy(prtPlusWidth4Test = it) }

    fun onGrayScaleClick(v: View) =
        choose(UnitHelper.UNIT_PRTGRAYSCALE_TEST, manager.config.prtGrayScale4Test) { copy(prtGrayScale4Test = it) }

    fun onRorLClick(v: View) =
        choose(UnitHelper.UNIT_PRTRORL, manager.config.prtRorL4Test) { copy(prtRorL4Test = it) }

    /**
     * Sends the print parameters to the printer through the shared view model, which also shows
     * the loading dialog in the hosting activity.
     */
    fun onSetClick(v: View) {
        vm.setPrintParams2Dev()
    }

    fun onResetClick(v: View) {
        vm.restoreFactorySettings()
    }
}
