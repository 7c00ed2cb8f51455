/*
 * Editor panel for text elements, registered with the text helper base under the tag "t".
 * onCreateInputView finds the fields and registers this class as their click and text listener.
 * onDragViewAttached fills the content, font and size labels from the bound DragTextView's
 * TextBean. Clicks toggle the line, bold, italics and rotate-90 flags or open pickers for font and
 * size, and content edits are copied into the bean. Each change updates the bean first and then
 * calls updateViewByCurrentBean to redraw.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.DialogUtils;
import com.valtetor.v2code.utils.SpannableStringHelper;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.DragTextView;
import com.valtetor.v2code.view.dragview.MyTextChangeListener;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.TextBean;

import top.defaults.view.PickerView;

@Deprecated
public class TextDrawHelper extends BaseTextHelper<DragTextView, TextBean> implements View.OnClickListener, MyTextChangeListener {
    /**
     * These views are assigned in onCreateInputView and are null before it runs.
     */
    InputItemView content;
    InputItemView tv_font;
    InputItemView tv_font_size;
    View btn_text_rolate_90;
    View btn_text_italics;
    View btn_text_bold;
    View btn_line_bottom;
    /**
     * Kept as a TextView because its label is set in code.
     */
    TextView btn_line_center;

    public TextDrawHelper(BaseActivity context, DisplayManager manager) {
        super(context, "t", manager);
    }

    @Override
    public DragTextView createDragViewByBean(TextBean bean) {
        return new DragTextView(bean, context);
    }

    @Override
    public TextBean createBean() {
        return new TextBean();
    }

    @Override
    protected View onCreateInputView() {
        // The layout must contain every id looked up below, since each view is used without a null
        // check.
        View view = LayoutInflater.from(context).inflate(R.layout.v2_inputview_text, null);
        content = view.findViewById(com.kongzue.dialog.R.id.content);
        tv_font = view.findViewById(R.id.tv_font);
        tv_font_size = view.findViewById(R.id.tv_font_size);
        btn_text_rolate_90 = view.findViewById(R.id.btn_text_rolate_90);
        btn_text_italics = view.findViewById(R.id.btn_text_italics);
        btn_text_bold = view.findViewById(R.id.btn_text_bold);
        btn_line_bottom = view.findViewById(R.id.btn_line_bottom);
        btn_line_center = view.findViewById(R.id.btn_line_center);
        content.addTextChangedListener(this);
        tv_font.setOnClickListener(this);
        tv_font_size.setOnClickListener(this);
        btn_text_rolate_90.setOnClickListener(this);
        btn_text_italics.setOnClickListener(this);
        btn_text_bold.setOnClickListener(this);
        btn_line_bottom.setOnClickListener(this);
        btn_line_center.setOnClickListener(this);

        // The button shows "Aa" with a line through its middle as a preview of the line-center
        // style.
        btn_line_center.setText(new SpannableStringHelper.Builder().content("Aa").midLine(true).create());
        return view;
    }

    @Override
    protected void onDragViewAttached(DragTextView dragView) {
        // Only content, font and size are filled; the toggle buttons show no bean state here.
        content.setText(dragView.getCurrentBean().getContent());
        tv_font.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_FONTS, dragView.getCurrentBean().getFontId()));
        tv_font_size.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_FONTS_SIZE, dragView.getCurrentBean().getFontSize()));
    }

    @Override
    public void onClick(View v) {
        // Each toggle flips exactly one boolean on the bean and redraws at once.
        if (btn_line_center == v) {
            dragView.getCurrentBean().setLineCenter(!dragView.getCurrentBean().isLineCenter());
            dragView.updateViewByCurrentBean();
        } else if (btn_line_bottom == v) {
            dragView.getCurrentBean().setLineBottom(!dragView.getCurrentBean().isLineBottom());
            dragView.updateViewByCurrentBean();
        } else if (btn_text_bold == v) {
            dragView.getCurrentBean().setBold(!dragView.getCurrentBean().isBold());
            dragView.updateViewByCurrentBean();
        } else if (btn_text_italics == v) {
            dragView.getCurrentBean().setItalics(!dragView.getCurrentBean().isItalics());
            dragView.updateViewByCurrentBean();
        } else if (btn_text_rolate_90 == v) {
            dragView.getCurrentBean().setRotate90onebyone(!dragView.getCurrentBean().isRotate90onebyone());
            dragView.updateViewByCurrentBean();
        } else if (tv_font == v) {
            // The picker opens on the index of the current font id. A choice stores the item
            // value, redraws and relabels the field.
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_FONTS, dragView.getCurrentBean().getFontId()),
                    UnitHelper.UNIT_FONTS, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                        @Override
                        public void onItemSelected(UnitHelper.UnitShowAndValue selectedItem) {
                            dragView.getCurrentBean().setFontId(selectedItem.getValue());
                            dragView.updateViewByCurrentBean();
                            tv_font.setText(selectedItem.getText());
                        }
                    });
        } else if (tv_font_size == v) {
            // Font size works the same way, using the size table.
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_FONTS_SIZE, dragView.getCurrentBean().getFontSize()),
                    UnitHelper.UNIT_FONTS_SIZE, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                        @Override
                        public void onItemSelected(UnitHelper.UnitShowAndValue selectedItem) {
                            dragView.getCurrentBean().setFontSize(selectedItem.value);
                            dragView.updateViewByCurrentBean();
                            tv_font_size.setText(selectedItem.getText());
                        }
                    });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(View view, Editable content) {
        // Every edit is copied as is, including empty text, so clearing the field clears the
        // element's content.
        dragView.getCurrentBean().setContent(content.toString());
        dragView.updateViewByCurrentBean();
    }
}
