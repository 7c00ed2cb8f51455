/*
 * Holds the fixed option lists that pickers show for label, text and printer settings. Each entry
 * pairs a display label with an int code, and helper methods map between codes, list positions and
 * labels. A static block fills every list once, when the class is first used. That block reads
 * strings and installed fonts through App.getInstance(). The font-size list can be rebuilt later
 * by setFontSize for another paper width. Callers store the int value, find a list position with
 * indexOfData and find a label with getShowByValueFromDatas.
 */
package com.valtetor.v2code.utils;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.valtetor.printer.R;
import com.valtetor.util.ResourceId;
import com.valtetor.v2code.App;
import com.valtetor.v3.data.font.FontFile;
import com.selmedex.wifilib.comm.Bean.BaseTextBean;

import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class UnitHelper {

    /**
     * Rebuilds UNIT_FONTS_SIZE with one entry per whole point from ceil(maxPt / 12) to
     * floor(maxPt), then sets BaseTextBean.FONT_DEFAULT from that list. Each value is scaled so
     * that maxPt maps to paperWidth pixels. With the static call (width W, 36pt) this gives 3pt to
     * 36pt, which is 34 entries, and the 36pt entry is worth W.
     */
    public static void setFontSize(float paperWidth, float maxPt) {
        float minPt = maxPt / 12f;
        int min = (int) Math.ceil(minPt);
        int max = (int) Math.floor(maxPt);
        UNIT_FONTS_SIZE.clear();
        for (int j = min; j <= max; j++) {
            // The scale is linear: j points take j / maxPt of the paper width, rounded to the
            // nearest int. For example, 18pt out of 36 gives half of paperWidth.
            int px = Math.round(j * paperWidth / maxPt);
            UnitShowAndValue unitShowAndValue = new UnitShowAndValue(j + "pt", px);
            UNIT_FONTS_SIZE.add(unitShowAndValue);
        }
        // Index 6 - min is the 6pt entry, because the list starts at min; with min 3 that is index
        // 3. When min is above 6, the smallest entry is used. This runs before the fractional
        // entry is prepended below, because a prepend would shift every index by one.
        BaseTextBean.FONT_DEFAULT = UNIT_FONTS_SIZE.get(Math.max(0, 6 - min)).getValue();
        // 最小值不是整数时补在最前
        if (minPt < min) {
            // Example: maxPt 30 gives minPt 2.5 and min 3, so a "2.5pt" entry worth round(2.5 *
            // paperWidth / 30) goes in front of 3pt. The float label keeps its decimal part.
            UNIT_FONTS_SIZE.add(0, new UnitShowAndValue(minPt + "pt", Math.round(minPt * paperWidth / maxPt)));
        }
        // 最大值不是整数时补在最后
        if (maxPt > max) {
            // The ratio maxPt / maxPt is 1, so this entry's value is paperWidth rounded. For
            // example, maxPt 30.5 adds "30.5pt" after "30pt".
            UNIT_FONTS_SIZE.add(new UnitShowAndValue(maxPt + "pt", Math.round(paperWidth * maxPt / maxPt)));
        }
    }

    /**
     * Font choices: an entry with value 0 for the default font, followed by one entry per
     * FontFile, valued by its id.
     */
    public static final List<UnitShowAndValue> UNIT_FONTS = new ArrayList<>();

    /**
     * Font-size choices. setFontSize clears and refills this same list object, so anyone holding
     * it sees the contents change.
     */
    public static final List<UnitShowAndValue> UNIT_FONTS_SIZE = new ArrayList<>();

    public static final List<UnitShowAndValue> UNIT_SPACE = new ArrayList<>();

    public static final List<UnitShowAndValue> UNIT_BIT = new ArrayList<>();

    public static final List<UnitShowAndValue> UNIT_TIMEFORMAT = new ArrayList<>();

    public static final List<UnitShowAndValue> UNIT_WEIGHT_INT = new ArrayList<>();

    public static final List<UnitShowAndValue> UNIT_WEIGHT_DECIMAL = new ArrayList<>();

    public static final List<UnitShowAndValue> UNIT_WEIGHT_UNIT = new ArrayList<>();

    public static final List<UnitShowAndValue> UNIT_BARCODE = new ArrayList<>();

    public static final List<UnitShowAndValue> UNIT_QRCODE = new ArrayList<>();

    public static final List<UnitShowAndValue> UNIT_PRT_INK_COLOR = new ArrayList<>();// 墨盒颜色
    public static final List<UnitShowAndValue> UNIT_PRT_INK_COLOR_FOR_MANUAL_CONFIG = new ArrayList<>();// 手动配置

    public static final List<UnitShowAndValue> UNIT_PRT_INTERFACE_MATERIAL = new ArrayList<>();// 表面材质

    public static final List<UnitShowAndValue> UNIT_PRINT_DIRECTION = new ArrayList<>();// 排版方向

    public static final List<UnitShowAndValue> UNIT_PRTBEGINDELAY = new ArrayList<>();
    public static final List<UnitShowAndValue> UNIT_PRTCOLSDELAY = new ArrayList<>();
    public static final List<UnitShowAndValue> UNIT_PPRTCOLSMOTOS = new ArrayList<>();
    public static final List<UnitShowAndValue> UNIT_PRTPLUSWIDTH = new ArrayList<>();
    public static final List<UnitShowAndValue> UNIT_PRTGRAYSCALE = new ArrayList<>();
    public static final List<UnitShowAndValue> UNIT_PRTGRAYSCALE_TEST = new ArrayList<>();
    public static final List<UnitShowAndValue> UNIT_PRTVOLTAGE = new ArrayList<>();
    public static final List<UnitShowAndValue> UNIT_PRTRORL = new ArrayList<>();
    public static final List<UnitShowAndValue> UNIT_IDLEPRT = new ArrayList<>();
    public static final List<UnitShowAndValue> UNIT_RASTERIZE = new ArrayList<>();

    static {
        UNIT_WEIGHT_INT.add(new UnitShowAndValue("1", 1));
        UNIT_WEIGHT_INT.add(new UnitShowAndValue("2", 2));
        UNIT_WEIGHT_INT.add(new UnitShowAndValue("3", 3));
        UNIT_WEIGHT_INT.add(new UnitShowAndValue("4", 4));
        UNIT_WEIGHT_INT.add(new UnitShowAndValue("5", 5));
        UNIT_WEIGHT_INT.add(new UnitShowAndValue("6", 6));

        // Each value is the number of decimal places its pattern label shows, 0 to 4.
        UNIT_WEIGHT_DECIMAL.add(new UnitShowAndValue("x", 0));
        UNIT_WEIGHT_DECIMAL.add(new UnitShowAndValue("x.x", 1));
        UNIT_WEIGHT_DECIMAL.add(new UnitShowAndValue("x.xx", 2));
        UNIT_WEIGHT_DECIMAL.add(new UnitShowAndValue("x.xxx", 3));
        UNIT_WEIGHT_DECIMAL.add(new UnitShowAndValue("x.xxxx", 4));

        UNIT_WEIGHT_UNIT.add(new UnitShowAndValue("g", 0));
        UNIT_WEIGHT_UNIT.add(new UnitShowAndValue("kg", 1));
        UNIT_WEIGHT_UNIT.add(new UnitShowAndValue("oz", 2));
        UNIT_WEIGHT_UNIT.add(new UnitShowAndValue("lbs", 3));
        UNIT_WEIGHT_UNIT.add(new UnitShowAndValue("t", 4));

        // Values are format codes, not positions. The list pairs each 12-hour (hh) pattern with
        // its 24-hour (HH) twin, so the codes run 1, 2, 3, 8, 4, 9, 5, 10, 6, 7. Look entries up
        // by value with indexOfData.
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("yyyy/MM/dd", 1));
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("yyyy-MM-dd", 2));
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("yyyy/MM/dd hh:mm:ss", 3));
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("yyyy/MM/dd HH:mm:ss", 8));
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("yyyy-MM-dd hh:mm:ss", 4));
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("yyyy-MM-dd HH:mm:ss", 9));
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("hh:mm:ss", 5));
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("HH:mm:ss", 10));
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("yyyyMMDD", 6));
        UNIT_TIMEFORMAT.add(new UnitShowAndValue("yyMMdd", 7));

        UNIT_FONTS.add(new UnitShowAndValue(R.string.font_default, 0));
        List<FontFile> fontFiles = FontFile.Companion.getFontFiles(App.getInstance());
        for (FontFile fontFile : fontFiles) {
            UnitShowAndValue unit = new UnitShowAndValue(fontFile, fontFile.getId());
            UnitHelper.UNIT_FONTS.add(unit);
        }
        // Sets the initial sizes for a 150dp paper width, converted to pixels, and a 36pt maximum.
        // This yields the 3pt to 36pt list worked through in setFontSize.
        setFontSize(Util.dp2px(150.0F), 36.0F);

        UNIT_SPACE.add(new UnitShowAndValue("1", 1));
        UNIT_SPACE.add(new UnitShowAndValue("2", 2));
        UNIT_SPACE.add(new UnitShowAndValue("3", 3));
        UNIT_SPACE.add(new UnitShowAndValue("4", 4));
        UNIT_SPACE.add(new UnitShowAndValue("5", 5));
        UNIT_SPACE.add(new UnitShowAndValue("6", 6));
        UNIT_SPACE.add(new UnitShowAndValue("7", 7));
        UNIT_SPACE.add(new UnitShowAndValue("8", 8));

        // Each label joins the number with the localized suffix string once, at class load. Unlike
        // resource-id labels, which resolve on every getText call, these keep the language that
        // was active at load time.
        UNIT_BIT.add(new UnitShowAndValue(4 + App.getInstance().getString(R.string.input_text_bit), 4));
        UNIT_BIT.add(new UnitShowAndValue(5 + App.getInstance().getString(R.string.input_text_bit), 5));
        UNIT_BIT.add(new UnitShowAndValue(6 + App.getInstance().getString(R.string.input_text_bit), 6));
        UNIT_BIT.add(new UnitShowAndValue(7 + App.getInstance().getString(R.string.input_text_bit), 7));
        UNIT_BIT.add(new UnitShowAndValue(8 + App.getInstance().getString(R.string.input_text_bit), 8));

        // Barcode values skip 1, so CODE_128 sits at index 1 but has value 2. Each entry also
        // carries its ZXing format and the error text for that format.
        UNIT_BARCODE.add(new UnitShowAndValue(BarcodeFormat.CODE_39.toString(), 0, BarcodeFormat.CODE_39,
                App.getInstance().getString(R.string.error_code_39)));
        UNIT_BARCODE.add(new UnitShowAndValue(BarcodeFormat.CODE_128.toString(), 2, BarcodeFormat.CODE_128,
                App.getInstance().getString(R.string.error_code_128)));
        UNIT_BARCODE.add(new UnitShowAndValue(BarcodeFormat.EAN_8.toString(), 3, BarcodeFormat.EAN_8,
                App.getInstance().getString(R.string.error_ean_8)));
        UNIT_BARCODE.add(new UnitShowAndValue(BarcodeFormat.EAN_13.toString(), 4, BarcodeFormat.EAN_13,
                App.getInstance().getString(R.string.error_ean_13)));

        UNIT_QRCODE.add(new UnitShowAndValue("big", 0));
        UNIT_QRCODE.add(new UnitShowAndValue("middle", 1));
        UNIT_QRCODE.add(new UnitShowAndValue("small", 2));


        // Eleven steps from 0 to 100 in tens; label and value are the same number.
        for (int i = 0; i <= 10; i++) {
            int value = i * 10;
            UnitShowAndValue unitShowAndValue = new UnitShowAndValue(value + "", value);
            UNIT_PRTBEGINDELAY.add(unitShowAndValue);
        }

        for (int i = 0; i <= 20; i++) {
            UnitShowAndValue unitShowAndValue = new UnitShowAndValue(i + "", i);
            UNIT_PRTCOLSDELAY.add(unitShowAndValue);
        }

        for (int i = 0; i <= 20; i++) {
            UnitShowAndValue unitShowAndValue = new UnitShowAndValue(i + "", i);
            UNIT_PPRTCOLSMOTOS.add(unitShowAndValue);
        }

        // Value i is shown as (i + 10) / 10 microseconds. For example, i = 6 gives 16, shown as
        // "1.6us", and i = 16 gives "2.6us"; there are 11 entries.
        for (int i = 6; i <= 16; i += 1) {
            String text = (i + 10) / 10 + "." + (i + 10) % 10 + "us";
            UnitShowAndValue unitShowAndValue = new UnitShowAndValue(text, i);
            UNIT_PRTPLUSWIDTH.add(unitShowAndValue);
        }

        UNIT_PRTGRAYSCALE.add(new UnitShowAndValue(R.string.prt_gray_low, 0));
        UNIT_PRTGRAYSCALE.add(new UnitShowAndValue(R.string.prt_gray_normal, 1));
        UNIT_PRTGRAYSCALE.add(new UnitShowAndValue(R.string.prt_gray_high, 2));

        for (int i = 1; i <= 5; i++) {
            // Values 1 to 5; each label is the count plus a fixed suffix.
            UnitShowAndValue unitShowAndValue = new UnitShowAndValue(i + "次", i);
            UNIT_PRTGRAYSCALE_TEST.add(unitShowAndValue);
        }

        UNIT_PRTVOLTAGE.add(new UnitShowAndValue("9V", 0));
        UNIT_PRTVOLTAGE.add(new UnitShowAndValue("12V", 1));

        // Left maps to 1 and right to 0, so the values run opposite to list order. Both labels are
        // resolved once, at class load.
        UNIT_PRTRORL.add(new UnitShowAndValue(App.getInstance().getResources().getString(R.string.time_params_left), 1));
        UNIT_PRTRORL.add(new UnitShowAndValue(App.getInstance().getResources().getString(R.string.time_params_right), 0));

        for (int i = 0; i <= 10; i++) {
            UnitShowAndValue unitShowAndValue = new UnitShowAndValue(i + "", i);
            UNIT_IDLEPRT.add(unitShowAndValue);
        }

        UNIT_RASTERIZE.add(new UnitShowAndValue("0", 0));

        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_black, 0));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_magenta, 1));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_blue, 2));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_yellow, 3));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_green, 4));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_white, 5));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_invisible_ink, 6));
        // Copies the seven entries added so far (values 0 to 6) at this point, so the colors added
        // after this line appear only in UNIT_PRT_INK_COLOR. Both lists hold the same item
        // objects. Moving this line changes which colors manual configuration offers.
        UNIT_PRT_INK_COLOR_FOR_MANUAL_CONFIG.addAll(UNIT_PRT_INK_COLOR);
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_fluorescence, 7));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_cyan, 8));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_grey, 9));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_purple, 10));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_pinkish_red, 11));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_red, 12));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_light_magenta, 13));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_light_blue, 14));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_light_yellow, 15));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_light_green, 16));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_light_cyan, 17));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_light_pinkish_red, 18));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_light_red, 19));
        UNIT_PRT_INK_COLOR.add(new UnitShowAndValue(R.string.prt_ink_color_light_purple, 20));

        UNIT_PRT_INTERFACE_MATERIAL.add(new UnitShowAndValue(R.string.prt_interface_material_paper, 0));
        UNIT_PRT_INTERFACE_MATERIAL.add(new UnitShowAndValue(R.string.prt_interface_material_glass, 1));
        UNIT_PRT_INTERFACE_MATERIAL.add(new UnitShowAndValue(R.string.prt_interface_material_plastic, 2));
        UNIT_PRT_INTERFACE_MATERIAL.add(new UnitShowAndValue(R.string.prt_interface_material_leatherwear, 3));
        UNIT_PRT_INTERFACE_MATERIAL.add(new UnitShowAndValue(R.string.prt_interface_material_cloth, 4));

        UNIT_PRINT_DIRECTION.add(new UnitShowAndValue(R.string.print_direction_ltr, 0));
        UNIT_PRINT_DIRECTION.add(new UnitShowAndValue(R.string.print_direction_rtl, 1));
    }

    /**
     * Returns the label of the first entry whose value matches. An unmatched value falls back to
     * the first entry's label through indexOfData, and an empty list throws
     * IndexOutOfBoundsException from get(0).
     */
    public static String getShowByValueFromDatas(List<UnitShowAndValue> datas, int value) {
        int index = indexOfData(datas, value);
        return datas.get(index).getText();
    }

    /**
     * Matches on getText(), which resolves resource labels in the current locale, so a label saved
     * under another language finds nothing. Returns the first match, or 0 when nothing matches,
     * which callers cannot tell apart from a hit at index 0.
     */
    @Deprecated
    public static int indexOfDataByShow(List<UnitShowAndValue> datas, String show) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getText().equals(show)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A linear scan that returns the first position whose value equals the argument. On no match,
     * including an empty list, it returns 0 rather than -1, so a missing code selects the first
     * item.
     */
    public static int indexOfData(List<UnitShowAndValue> datas, int value) {
        for (int i = 0; i < datas.size(); i++) {
            if (value == datas.get(i).value) {
                return i;
            }
        }
        return 0;
    }

    /**
     * One picker row: a label from one of three sources plus an int value, and for barcode rows
     * also a ZXing format and an error message. Fields that the chosen constructor does not set
     * stay null, 0 or empty.
     */
    public static class UnitShowAndValue implements PickerView.PickerItem, I18nSupportable {
        private String show = "";
        private int showResId;
        public int value;
        public String defaultValue;
        BarcodeFormat valueBar;
        public String errorDisplayText;
        private I18nSupportable showI18n;

        public UnitShowAndValue(int showResId, int value) {
            this.showResId = showResId;
            this.value = value;
        }

        public UnitShowAndValue(I18nSupportable showI18n, int value) {
            this.showI18n = showI18n;
            this.value = value;
        }


        public UnitShowAndValue(String show, int value) {
            this.show = show;
            this.value = value;
        }

        public UnitShowAndValue(String show, int value, BarcodeFormat valueBar) {
            this.show = show;
            this.value = value;
            this.valueBar = valueBar;
        }

        public UnitShowAndValue(String show, int value, BarcodeFormat valueBar, String errorDisplayText) {
            this.show = show;
            this.value = value;
            this.valueBar = valueBar;
            this.errorDisplayText = errorDisplayText;
        }

        public int getValue() {
            return value;
        }

        public BarcodeFormat getValueBar() {
            return valueBar;
        }

        public void setValueBar(BarcodeFormat valueBar) {
            this.valueBar = valueBar;
        }

        @Override
        public String getText() {
            // Resolves the label through the application context and converts it to a String.
            return getText(App.getInstance()).toString();
        }

        @Override
        public CharSequence getText(Context context) {
            // Label priority: the wrapped I18nSupportable first, then showResId when
            // ResourceId.isValid accepts it, otherwise the literal show. The String constructors
            // leave showResId at 0.
            if (this.showI18n != null) {
                return showI18n.getText(context).toString();
            }
            return ResourceId.isValid(showResId) ? context.getString(showResId) : show;
        }

        public String getErrorDisplayText() {
            return errorDisplayText;
        }

        public void setErrorDisplayText(String errorDisplayText) {
            this.errorDisplayText = errorDisplayText;
        }

        @Override
        public String toString() {
            // Calls getText(), so printing an item resolves its label against App.getInstance().
            return "UnitShowAndValue{" +
                    "text='" + getText() + '\'' +
                    ", value=" + value +
                    '}';
        }
    }


}
