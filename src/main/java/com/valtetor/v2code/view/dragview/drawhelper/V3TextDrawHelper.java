/*
 * Drives the input panel for a dragged text element: a data-bound layout whose text field, style
 * toggles, font picker and voice button all edit the current TextBean. Most changes follow one
 * order: change the bean, call updateViewByCurrentBean so the drag view redraws, then refresh the
 * panel through updateTextByBean, which re-renders the styled content into the field, and through
 * uiState, whose observable flags the layout reads. Voice input launches speech recognition,
 * inserts the first result at the cursor and copies the field back into the bean.
 * onCreateInputView must run before a drag view is attached, since the other methods write into
 * binding.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.V3InputviewTextBinding;
import com.valtetor.v2code.utils.DialogUtils;
import com.valtetor.v2code.utils.SpannableStringHelper;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.utils.ktx.SdkKt;
import com.valtetor.v2code.view.dragview.DragTextView;
import com.valtetor.v2code.view.dragview.DragView;
import com.valtetor.v3.data.font.TypeFaceHelper;
import com.valtetor.v3.ui.base.BaseActivity;
import com.valtetor.v3.ui.base.OnActivityResultDispatcherKt;
import com.valtetor.v3.widget.recycler.WheelAdapter;
import com.selmedex.wifilib.comm.Bean.TextBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public class V3TextDrawHelper extends BaseTextHelper<DragTextView, TextBean> implements View.OnClickListener, Function0<DragView> {

    public V3TextDrawHelper(BaseActivity context, DisplayManager manager) {
        super(context, "t", manager);
        // One TypeFaceHelper serves both the text field and each FontWheelItem row in the font
        // picker.
        typeFaceHelper = new TypeFaceHelper(context);
    }

    @Override
    public DragView invoke() {
        return dragView;
    }

    /**
     * Shared default, used for new beans, as the fallback when building styled text, and for
     * auto-focus.
     */
    final private static String DEFAULT_CONTENT = "";

    @Override
    public DragTextView createDragViewByBean(TextBean bean) {
        return new DragTextView(bean, context);
    }

    @Override
    public TextBean createBean() {
        return new TextBean(DEFAULT_CONTENT);
    }

    private V3InputviewTextBinding binding;
    private final TypeFaceHelper typeFaceHelper;
    /**
     * Public so the layout can bind to its observable flags.
     */
    public UiState uiState = new UiState();

    @Override
    protected View onCreateInputView() {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.v3_inputview_text,
                manager.getDrawHelperParent(),
                false
        );
        binding.setView(this);

        // resolveActivity returns null when no installed app handles the speech intent, and the
        // voice button is enabled only when one does.
        final boolean hasSpeechRecognizer = context.getPackageManager().resolveActivity(newRecognizeSpeechIntent(), 0) != null;
        binding.setVoiceInputEnabled(hasSpeechRecognizer);
        DrawHelperUtils.autoFocusEditTextWhenAttach(binding.content, DEFAULT_CONTENT);
        DrawHelperUtils.listenActionDone(binding.content, context, this, false);
        return binding.getRoot();
    }

    @Override
    protected void onDragViewAttached(DragTextView dragView) {
        final TextBean curb = dragView.getCurrentBean();
        updateTextByBean();
        uiState.setState(curb);
        // The field uses the bean's font, so typed text previews the selected typeface.
        binding.content.setTypeface(typeFaceHelper.getTypeFace(curb.getFontId()).typeface);
        binding.tvFont.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_FONTS, curb.getFontId()));
    }

    /**
     * Rebuilds the field from the bean with all style spans. setText resets the cursor, so the old
     * selection is read first and put back; for example, with "abc" and the cursor at 2, toggling
     * bold rebuilds three characters and the cursor returns to 2.
     */
    private void updateTextByBean() {
        final Editable edit = binding.content.getText();
        int start = 0;
        int end = 0;
        if (edit != null) {
            start = Selection.getSelectionStart(edit);
            end = Selection.getSelectionEnd(edit);
        }

        final TextBean b = dragView.getCurrentBean();
        final SpannableString sp = new SpannableStringHelper.Builder(18)
                .content(b.getContent())
                .bold(b.isBold())
                .bottomLine(b.isLineBottom())
                .italic(b.isItalics())
                .midLine(b.isLineCenter())
                .create(DEFAULT_CONTENT);

        binding.content.setText(sp);
        // Restore the previous selection only when the text length is unchanged
        if (start > 0 || end > 0) {
            if (edit.length() == sp.length()) {
                binding.content.setSelection(start, end);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final TextBean bean = dragView.getCurrentBean();

        // Each style button flips its flag, redraws, re-renders the field and refreshes uiState so
        // the button's checked look follows the bean.
        if (binding.btnLineCenter == v) {
            bean.setLineCenter(!bean.isLineCenter());
            dragView.updateViewByCurrentBean();
            updateTextByBean();
            uiState.setState(bean);
        } else if (binding.btnLineBottom == v) {
            bean.setLineBottom(!bean.isLineBottom());
            dragView.updateViewByCurrentBean();
            updateTextByBean();
            uiState.setState(bean);
        } else if (binding.btnTextBold == v) {
            bean.setBold(!bean.isBold());
            dragView.updateViewByCurrentBean();
            updateTextByBean();
            uiState.setState(bean);
        } else if (binding.btnTextItalics == v) {
            bean.setItalics(!bean.isItalics());
            dragView.updateViewByCurrentBean();
            updateTextByBean();
            uiState.setState(bean);
        } else if (binding.btnTextRolate90 == v) {
            bean.setRotate90onebyone(!bean.isRotate90onebyone());
            dragView.updateViewByCurrentBean();
            uiState.setState(bean);
        } else if (binding.tvFont == v) {
            // Each unit becomes a wheel item so every row can render in its own typeface.
            final List<FontWheelItem> items = CollectionsKt.map(UnitHelper.UNIT_FONTS, FontWheelItem::new);

            DialogUtils.setChoiceDialogV3(
                    context,
                    UnitHelper.indexOfData(UnitHelper.UNIT_FONTS, bean.getFontId()),
                    items,
                    f -> {
                        // A font pick touches no uiState flag; it updates the bean, the label and
                        // the field's typeface.
                        bean.setFontId(f.getFontId());
                        dragView.updateViewByCurrentBean();
                        binding.tvFont.setText(f.unit.getText());
                        binding.content.setTypeface(typeFaceHelper.getTypeFace(f.getFontId()).typeface);
                    });
        }
    }

    /**
     * The same intent shape is used for the availability check and the launch, so they match.
     */
    private static Intent newRecognizeSpeechIntent() {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    }

    public void onVoiceInputClick(View v) {
        try {
            // The result callback must return Unit.INSTANCE to satisfy the Kotlin function type.
            OnActivityResultDispatcherKt.startActivity4Result(context, newRecognizeSpeechIntent(), null, (ret, intent) -> {
                if (ret == Activity.RESULT_OK) {
                    final ArrayList<String> mSpeechRet = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (mSpeechRet != null && mSpeechRet.size() > 0) {
                        final String str = mSpeechRet.get(0);

                        final TextBean b = dragView.getCurrentBean();

                        // Insert the recognized text at the cursor, replacing any selection
                        final Editable edit = binding.content.getText();
                        if (edit != null) {
                            // min and max order the ends for a backward selection; for a selection
                            // from 5 back to 2, characters 2 to 4 are replaced and the cursor
                            // lands at 2 plus the result's length.
                            int start = Math.min(Selection.getSelectionStart(edit), Selection.getSelectionEnd(edit));
                            int end = Math.max(Selection.getSelectionStart(edit), Selection.getSelectionEnd(edit));
                            // A negative end means there is no cursor in the text, so the result
                            // is appended instead.
                            if (start >= 0 && end >= 0) {
                                edit.replace(start, end, str);
                                Selection.setSelection(edit, start + str.length());
                            } else {
                                edit.append(str);
                            }
                        } else {
                            binding.content.setText(str);
                        }
                        // The bean takes the field's plain text; updateTextByBean then re-applies
                        // the bean's styles to it.
                        b.setContent(binding.content.getText().toString());
                        dragView.updateViewByCurrentBean();
                        updateTextByBean();
                    }
                }
                return Unit.INSTANCE;
            });
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            SdkKt.toast(context, R.string.recognizer_no_found);
        }
    }

    /**
     * Forwards only when the hosting activity implements OnActionDoneListener; otherwise the click
     * does nothing.
     */
    public void onActionDoneClick(View v) {
        if (context instanceof OnActionDoneListener) {
            ((OnActionDoneListener) context).onActionDone(dragView);
        }
    }

    /**
     * Only the plain string reaches the bean; spans in the field are not stored.
     */
    public void afterTextChanged(Editable s) {
        dragView.getCurrentBean().setContent(s.toString());
        dragView.updateViewByCurrentBean();
    }

    /**
     * An inner class so each row can use the outer helper's typeFaceHelper to draw its font name.
     */
    class FontWheelItem implements WheelAdapter.Item {
        public FontWheelItem(UnitHelper.UnitShowAndValue f) {
            unit = f;
        }

        final UnitHelper.UnitShowAndValue unit;

        public int getFontId() {
            return unit.getValue();
        }

        @Override
        public Typeface getTypeface() {
            return typeFaceHelper.getTypeFace(getFontId()).typeface;
        }

        @Override
        public String getText() {
            return unit.getText();
        }
    }

    /**
     * Mirrors the bean's five style flags for the layout. setState copies all of them at once and
     * is called after each style change and on attach.
     */
    public class UiState {
        public ObservableBoolean italics = new ObservableBoolean(false);
        public ObservableBoolean bold = new ObservableBoolean(false);
        public ObservableBoolean rotate90 = new ObservableBoolean(false);
        public ObservableBoolean lineBottom = new ObservableBoolean(false);
        public ObservableBoolean lineCenter = new ObservableBoolean(false);

        public void setState(TextBean bean) {
            italics.set(bean.isItalics());
            bold.set(bean.isBold());
            rotate90.set(bean.isRotate90onebyone());
            lineBottom.set(bean.isLineBottom());
            lineCenter.set(bean.isLineCenter());
        }
    }


}
