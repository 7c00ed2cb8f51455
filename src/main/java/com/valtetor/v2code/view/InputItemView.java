/*
 * Provides a labelled input row inflated from input_item_textview. Its itemType attribute decides
 * whether the value appears in a read-only TextView or an editable EditText, and which title,
 * arrow and divider views are hidden. setText and getText pick the same view from the stored type,
 * so they stay consistent with what setType hid. The EditText always gets the emoji and character
 * filters, plus an optional digit whitelist. Text changes are forwarded to one
 * MyTextChangeListener, with this view passed as the source.
 */
package com.valtetor.v2code.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.EmojiExcludeFilter;
import com.valtetor.v2code.view.dragview.MyTextChangeListener;

/**
 * 通用输入类
 */
public class InputItemView extends LinearLayout {
    /**
     * 默认类型-文本
     */
    public static final int TYPE_TEXT = 0;
    /**
     * 默认类型-编辑
     */
    public static final int TYPE_EDIT = 1;
    /**
     * 默认类型-无标题
     */
    public static final int TYPE_TEXTNOTITLE = 2;
    /**
     * 默认类型-无下拉
     */
    public static final int TYPE_TEXTNOARROW = 3;
    /**
     * 默认允许输入
     */
    public static final boolean MYDEFAULT_ENNABLE = true;
    /**
     * 默认数字格式
     */
    public static final String DIGTNUMDEF_ENNABLE = "";
    EditText et_content;
    private ImageView iv_icon;
    TextView tv_content;
    View view_line;
    private int type;
    private Drawable icon;
    ImageView iv_unfold;
    TextView tv_title;

    public InputItemView(Context context) {
        this(context, null);
    }

    public InputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.inputItemViewStyle);
    }


    public InputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.input_item_textview, this);
        init(context, attrs);
    }

    private boolean myEnnable;
    private String digtNum;

    /**
     * Static so other EditTexts can get the same input rules. setFilters replaces any filters the
     * EditText already had.
     */
    public static void setupFilters(EditText et_content, String digtNum, boolean allowLineBreaks) {
        if (!TextUtils.isEmpty(digtNum)) {
            et_content.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    // Only characters in digtNum can be typed; the lambda-free anonymous class
                    // captures the string given to this call.
                    return digtNum.toCharArray();
                }

                @Override
                public int getInputType() {
                    // Reports a text input type so a full text keyboard still appears even though
                    // only the listed characters are accepted.
                    return InputType.TYPE_CLASS_TEXT;
                }
            });
        }
        // When allowLineBreaks is false, CharFilter.wnrCharFilterForText is added after
        // EmojiExcludeFilter; init always passes false.
        et_content.setFilters(allowLineBreaks
                ? new InputFilter[]{new EmojiExcludeFilter()}
                : new InputFilter[]{new EmojiExcludeFilter(),
                        CharFilter.wnrCharFilterForText()});
    }

    protected void init(Context context, AttributeSet attrs) {
        tv_content = findViewById(R.id.tv_content);
        et_content = findViewById(R.id.et_content);
        iv_unfold = findViewById(R.id.iv_unfold);
        view_line = findViewById(R.id.view_line);
        iv_icon = findViewById(R.id.iv_icon);
        // Attributes are read after the child views are found because several of them are applied
        // to those views right away.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputItemView);
        int type = a.getInt(R.styleable.InputItemView_itemType, InputItemView.TYPE_TEXT);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(a.getString(R.styleable.InputItemView_itemTitle));
        et_content.setHint(a.getString(R.styleable.InputItemView_inputHint));
        myEnnable = a.getBoolean(R.styleable.InputItemView_itemEnable, MYDEFAULT_ENNABLE);
        digtNum = a.getString(R.styleable.InputItemView_inputDigits);
        icon = a.getDrawable(R.styleable.InputItemView_itemIcon);
        iv_icon.setImageDrawable(icon);
        // -1 means the attribute is absent, and the title keeps its layout width.
        int titleWidth = a.getDimensionPixelSize(R.styleable.InputItemView_itemTitleWidth, -1);
        if (titleWidth != -1) {
            tv_title.setWidth(titleWidth);
        }
        // Recycled only after every attribute has been read; reading from it afterwards is not
        // allowed.
        a.recycle();
        iv_icon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        // setType must follow the findViewById calls because it changes the visibility of those
        // views.
        setType(type);
        setupFilters(et_content, digtNum, false);
    }

    /**
     * Views are only hidden here and never made visible again, so a later call to another type
     * keeps whatever earlier calls hid. Values other than the four constants hide nothing, and
     * setText and getText then use the EditText.
     */
    public void setType(int type) {
        this.type = type;
        if (type == TYPE_TEXT) {
            et_content.setVisibility(View.GONE);
        } else if (type == TYPE_EDIT) {
            tv_content.setVisibility(View.GONE);
            iv_unfold.setVisibility(View.GONE);
        } else if (type == TYPE_TEXTNOTITLE) {
            et_content.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else if (type == TYPE_TEXTNOARROW) {
            et_content.setVisibility(View.GONE);
            iv_unfold.setVisibility(View.GONE);
        }
    }

    public int getType() {
        return type;
    }

    MyTextChangeListener myTextChangeListener;

    /**
     * Each call stores the listener and also adds a new TextWatcher, so after two calls every
     * change reaches the latest listener twice. onTextChanged is not forwarded.
     */
    public void addTextChangedListener(MyTextChangeListener listener) {
        this.myTextChangeListener = listener;
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                if (myTextChangeListener != null) {
                    myTextChangeListener.beforeTextChanged(text, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable e) {
                if (myTextChangeListener != null) {
                    // Passes this row, not the EditText, so one listener can tell which
                    // InputItemView changed.
                    myTextChangeListener.afterTextChanged(InputItemView.this, e);
                }
            }
        });
    }

    /**
     * The three text types write to the TextView; TYPE_EDIT and any other value write to the
     * EditText, which also fires the forwarded text watchers.
     */
    public void setText(String text) {
        if (type == TYPE_TEXT || type == TYPE_TEXTNOTITLE
                || type == TYPE_TEXTNOARROW) {
            tv_content.setText(text);
        } else {
            et_content.setText(text);
        }
    }

    /**
     * Reads from the same view setText writes to for the stored type.
     */
    public String getText() {
        if (type == TYPE_TEXT || type == TYPE_TEXTNOTITLE
                || type == TYPE_TEXTNOARROW) {
            return tv_content.getText().toString();
        } else {
            return et_content.getText().toString();
        }
    }

}
