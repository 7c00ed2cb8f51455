/*
 * Supplies the input panel for a dragged QR code element, bound through data binding to one text
 * field that holds the bean's url. onCreateInputView must run before a drag view is attached,
 * since onDragViewAttached writes into binding.content. Typed text goes through afterTextChanged
 * into the bean and then a redraw. As a Function0 the helper returns the attached drag view, and
 * it passes itself to DrawHelperUtils.listenActionDone.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.V3InputviewQrcodeBinding;
import com.valtetor.v2code.view.dragview.DragQrCodeImgView;
import com.valtetor.v2code.view.dragview.DragView;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.QrCodeImgBean;

import kotlin.jvm.functions.Function0;

public class V3QrCodeImgDrawHelper extends BaseDrawHelper<DragQrCodeImgView, QrCodeImgBean> implements Function0<DragView> {
    public V3QrCodeImgDrawHelper(BaseActivity context, DisplayManager manager) {
        super(context, "Q", manager);
    }

    private V3InputviewQrcodeBinding binding;

    @Override
    public DragQrCodeImgView createDragViewByBean(QrCodeImgBean bean) {
        return new DragQrCodeImgView(bean, context);
    }

    @Override
    public QrCodeImgBean createBean() {
        return new QrCodeImgBean();
    }

    @Override
    protected View onCreateInputView() {
        // Inflated against the helper parent for layout parameters but not attached to it; the
        // returned root is placed by the caller.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.v3_inputview_qrcode,
                manager.getDrawHelperParent(),
                false
        );
        // Exposes this helper to the layout so its bindings can reach afterTextChanged.
        binding.setView(this);
        DrawHelperUtils.autoFocusEditTextWhenAttach(binding.content, null);
        DrawHelperUtils.listenActionDone(binding.content, context, this, true);
        return binding.getRoot();
    }

    @Override
    protected void onDragViewAttached(DragQrCodeImgView dragView) {
        // Filling the field from the bean on attach keeps the shown url in step with the newly
        // selected element.
        binding.content.setText(dragView.getCurrentBean().getUrl());
    }

    @Override
    public DragView invoke() {
        return dragView;
    }

    /**
     * The whole field text becomes the bean's url on each change, followed by a redraw.
     */
    public void afterTextChanged(Editable s) {
        dragView.getCurrentBean().setUrl(s.toString());
        dragView.updateViewByCurrentBean();
    }
}
