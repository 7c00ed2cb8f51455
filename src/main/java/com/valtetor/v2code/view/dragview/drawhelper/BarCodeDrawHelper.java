/*
 * Edits a barcode component. One inflated panel shows the bean's URL text and a display label for
 * its barcode type. Typing writes the URL back into the bean and redraws the attached drag view,
 * and tapping the type row opens V2CompleteBarCodeInfoActivity with the bean. BaseDrawHelper
 * decides when onDragViewAttached runs, and that call refills the panel from the bean attached at
 * that moment.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.valtetor.printer.R;
import com.valtetor.v2code.activity.V2CompleteBarCodeInfoActivity;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.DragBarCodeView;
import com.valtetor.v2code.view.dragview.MyTextChangeListener;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.BarCodeBean;

public class BarCodeDrawHelper extends BaseDrawHelper<DragBarCodeView, BarCodeBean> implements View.OnClickListener, MyTextChangeListener {

    public static final int BARCODE_REQUEST = 1001;

    InputItemView content;//内容
    InputItemView tv_type;//编码类型


    public BarCodeDrawHelper(BaseActivity context, DisplayManager manager) {
        // The key "b" is what DisplayManager.getDrawHelper compares with a bean's getType() to
        // route barcode beans to this helper.
        super(context, "b", manager);
    }

    @Override
    public DragBarCodeView createDragViewByBean(BarCodeBean barCodeBean) {
        return new DragBarCodeView(barCodeBean, context);
    }

    @Override
    public BarCodeBean createBean() {
        return new BarCodeBean();
    }

    @Override
    protected View onCreateInputView() {
        View barcodeView = LayoutInflater.from(context).inflate(R.layout.v2_inputview_barcode, null);
        content = barcodeView.findViewById(com.kongzue.dialog.R.id.content);
        tv_type = barcodeView.findViewById(R.id.tv_type);

        // Both listeners point back at this helper, so each callback acts on the dragView attached
        // at that moment, not the one present when the panel was built.
        content.addTextChangedListener(this);
        tv_type.setOnClickListener(this);
        return barcodeView;
    }

    @Override
    protected void onDragViewAttached(DragBarCodeView dragView) {
        updateCurrent();

        Log.d("zhou", "(dragView.getCurrentBean()= " + dragView.getCurrentBean());


    }

    public void updateCurrent() {
        content.setText(dragView.getCurrentBean().getUrl());
        // The stored barcode type value is turned into its display text through the UNIT_BARCODE
        // table of UnitHelper.
        tv_type.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_BARCODE, dragView.getCurrentBean().getBarcodetype()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(View view, Editable s) {
        // An empty field is ignored, so clearing the text keeps the bean's previous URL and skips
        // the redraw.
        if (TextUtils.isEmpty(s.toString())) {
            return;
        }
        dragView.getCurrentBean().setUrl(s.toString());
        dragView.updateViewByCurrentBean();
    }


    @Override
    public void onClick(View v) {
        V2CompleteBarCodeInfoActivity.startMe(context, dragView.getCurrentBean());
    }


}
