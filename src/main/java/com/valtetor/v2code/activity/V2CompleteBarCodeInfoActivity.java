package com.valtetor.v2code.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.V2ActivityCompleteBarCodeInfoBinding;
import com.valtetor.v2code.activity.base.BaseActivity;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.utils.ZXingUtils;
import com.valtetor.v2code.view.dragview.drawhelper.BarCodeDrawHelper;
import com.valtetor.v2code.viewmodel.V2CompleteBarCodeInfoVM;
import com.selmedex.wifilib.comm.Bean.BarCodeBean;

/**
 * Barcode details of the legacy barcode panel: its content and its symbology (the types of
 * {@link UnitHelper#UNIT_BARCODE}). Content the chosen type can't encode is refused with that
 * type's error text. The result (RESULT_OK with {@link #EXTRA_URL} and {@link #EXTRA_BARCODE_TYPE})
 * goes to the editor under {@link BarCodeDrawHelper#BARCODE_REQUEST}.
 */
public class V2CompleteBarCodeInfoActivity extends BaseActivity<V2CompleteBarCodeInfoVM, V2ActivityCompleteBarCodeInfoBinding> {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_BARCODE_TYPE = "barcodetype";

    public static void startMe(Activity context, BarCodeBean bean) {
        Intent intent = new Intent(context, V2CompleteBarCodeInfoActivity.class)
                .putExtra(EXTRA_URL, bean.getUrl())
                .putExtra(EXTRA_BARCODE_TYPE, bean.getBarcodetype());
        context.startActivityForResult(intent, BarCodeDrawHelper.BARCODE_REQUEST);
    }

    private EditText content;
    private RadioGroup types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_complete_bar_code_info);
        LinearLayout root = (LinearLayout) bindingView.getRoot();

        content = new EditText(this);
        content.setSingleLine(true);
        content.setText(getIntent().getStringExtra(EXTRA_URL));
        root.addView(content);

        types = new RadioGroup(this);
        int type = getIntent().getIntExtra(EXTRA_BARCODE_TYPE, new BarCodeBean().getBarcodetype());
        for (UnitHelper.UnitShowAndValue unit : UnitHelper.UNIT_BARCODE) {
            RadioButton button = new RadioButton(this);
            // the button id is the type value, so the checked id is the chosen type
            button.setId(unit.getValue() + 1);
            button.setText(unit.getText());
            types.addView(button);
        }
        types.check(type + 1);
        root.addView(types);

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onOkClick());
        root.addView(ok);
    }

    private void onOkClick() {
        String url = content.getText().toString();
        int type = types.getCheckedRadioButtonId() - 1;
        UnitHelper.UnitShowAndValue unit = UnitHelper.UNIT_BARCODE.get(UnitHelper.indexOfData(UnitHelper.UNIT_BARCODE, type));
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, R.string.print_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // the encoder toasts the type's error text for content it can't encode
        if (ZXingUtils.encodeAsBitmap(url, unit.getErrorDisplayText(), unit.getValueBar(), 120, 60, false) == null) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_URL, url).putExtra(EXTRA_BARCODE_TYPE, type));
        finish();
    }
}
