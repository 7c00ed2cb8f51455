/*
 * Draw helper for image elements, registered with the base class under the tag "B". It builds a
 * DragImgView around an ImageBean and, when the manager has a display file, copies that file's
 * external URI type onto the view. Its input panel reuses the barcode layout with every input
 * control hidden, so no field edits the image bean from here.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.valtetor.printer.R;
import com.valtetor.v2code.entity.DisplayFile;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.DragImgView;
import com.valtetor.v2code.view.dragview.MyTextChangeListener;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.ImageBean;

public class ImgDrawHelper extends BaseDrawHelper<DragImgView, ImageBean> implements View.OnClickListener, MyTextChangeListener {
    InputItemView content;
    InputItemView tv_type;

    public ImgDrawHelper(BaseActivity context, DisplayManager manager) {
        super(context, "B", manager);
    }

    @Override
    public DragImgView createDragViewByBean(ImageBean bean) {
        DragImgView view = new DragImgView(bean, context);
        DisplayFile displayFile = manager.getDisplayFile();
        // Without a display file, the view keeps whatever URI type it was constructed with.
        if (displayFile != null) {
            view.setExternalUriType(displayFile.getExternalUriType());
        }
        return view;
    }

    @Override
    public ImageBean createBean() {
        return new ImageBean();
    }

    @Override
    protected View onCreateInputView() {
        View view = LayoutInflater.from(context).inflate(R.layout.v2_inputview_barcode, null);
        content = view.findViewById(com.kongzue.dialog.R.id.content);
        tv_type = view.findViewById(R.id.tv_type);
        // Listeners are registered before the controls are hidden, and hidden controls receive no
        // user input.
        content.addTextChangedListener(this);
        tv_type.setOnClickListener(this);

        // 隐藏所有输入控件
        content.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        tv_type.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void onDragViewAttached(DragImgView dragView) {
        // Called when a drag view is bound; it logs the current bean for debugging.
        updateCurrent();
        Log.d("devx","(dragView.getCurrentBean()= "+dragView.getCurrentBean());
    }

    @Override
    public void onClick(View v) {

    }

    public void updateCurrent(){
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(View view, Editable content) {

    }
}
