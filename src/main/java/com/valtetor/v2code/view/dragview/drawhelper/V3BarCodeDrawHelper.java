/*
 * Supplies the input panel for a dragged barcode element, bound through data binding to one text
 * field that holds the bean's url. onCreateInputView has to run before onDragViewAttached or
 * updateCurrent, since both write into binding.content. Typed text flows through afterTextChanged
 * into the bean and then a redraw. The helper also serves as a Function0 returning the attached
 * drag view, which is handed to DrawHelperUtils.listenActionDone so the view is read when the
 * action fires.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.V3InputviewBarcodeBinding;
import com.valtetor.v2code.view.dragview.DragBarCodeView;
import com.valtetor.v2code.view.dragview.DragView;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.BarCodeBean;

import kotlin.jvm.functions.Function0;

public class V3BarCodeDrawHelper extends BaseDrawHelper<DragBarCodeView, BarCodeBean> implements Function0<DragView> {
    public V3BarCodeDrawHelper(BaseActivity context, DisplayManager manager) {
        super(context, "b", manager);
    }

    @Override
    public DragBarCodeView createDragViewByBean(BarCodeBean bean) {
        return new DragBarCodeView(bean, context);
    }

    @Override
    public BarCodeBean createBean() {
        return new BarCodeBean();
    }

    private V3InputviewBarcodeBinding binding;

    @Override
    protected View onCreateInputView() {
        // The parent supplies layout parameters while attachToParent is false, so the returned
        // root is not yet added to it.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.v3_inputview_barcode,
                manager.getDrawHelperParent(),
                false
                );
        // The layout gets this helper as its view variable, giving it access to afterTextChanged.
        binding.setView(this);
        // A null second argument here, while the text helper passes its default content.
        DrawHelperUtils.autoFocusEditTextWhenAttach(binding.content, null);
        DrawHelperUtils.listenActionDone(binding.content, context, this, true);

        return binding.getRoot();
    }

    @Override
    protected void onDragViewAttached(DragBarCodeView dragView) {
        updateCurrent();
        Log.d("DrawHelper", "(dragView.getCurrentBean()= " + dragView.getCurrentBean());
    }

    /**
     * Public, so the field can be refilled from the bean after its url is changed elsewhere; it
     * needs a created binding and an attached drag view.
     */
    public void updateCurrent() {
        binding.content.setText(dragView.getCurrentBean().getUrl());
    }

    @Override
    public DragView invoke() {
        return dragView;
    }

    final public static int BARCODE_REQUEST = 1001;

    /**
     * Every edit replaces the bean's url with the full field text and redraws at once.
     */
    public void afterTextChanged(Editable s) {
        dragView.getCurrentBean().setUrl(s.toString());
        dragView.updateViewByCurrentBean();
    }
}
