/*
 * Editor panel for QR code elements, registered under the tag "Q". When a DragQrCodeImgView is
 * bound, its URL fills the content field, and each non-empty edit is written back to the bean and
 * redrawn. Tapping the zoom text advances the view's zoom by one step and wraps to the start.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.DragQrCodeImgView;
import com.valtetor.v2code.view.dragview.MyTextChangeListener;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.QrCodeImgBean;

@Deprecated
public class QrCodeImgDrawHelper extends BaseDrawHelper<DragQrCodeImgView, QrCodeImgBean> implements MyTextChangeListener,View.OnClickListener {
    InputItemView content;
    TextView zoom;

    public QrCodeImgDrawHelper(BaseActivity context, DisplayManager manager) {
        super(context, "Q", manager);
    }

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
        View view = LayoutInflater.from(context).inflate(R.layout.v2_inputview_qrcode, null);
        content = view.findViewById(com.kongzue.dialog.R.id.content);
        content.addTextChangedListener(this);
        zoom = view.findViewById(R.id.zoom);
        zoom.setOnClickListener(this);


        return view;
    }

    @Override
    protected void onDragViewAttached(DragQrCodeImgView dragView) {
        content.setText(dragView.getCurrentBean().getUrl());
    }

    @Override
    public void afterTextChanged(View view, Editable content) {
        // Empty text is ignored, so clearing the field keeps the last URL on the view.
        if (TextUtils.isEmpty(content.toString())) {
            return;
        }
        dragView.getCurrentBean().setUrl(content.toString());
        dragView.updateViewByCurrentBean();
    }

    @Override
    public void onClick(View v) {
        // The step size is 1/(n-1) for n entries in UNIT_QRCODE; with 5 entries it is 0.25.
        float f = 1f / (UnitHelper.UNIT_QRCODE.size() - 1);
        // Modulo 1 wraps the zoom: 0.5 goes to 0.75, and 0.75 plus 0.25 reaches 1 and returns to
        // 0.
        float newZoom = (dragView.getZoom() + f) % 1;
        dragView.setZoom(newZoom);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
