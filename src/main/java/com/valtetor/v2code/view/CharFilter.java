package com.valtetor.v2code.view;

import android.text.InputFilter;
import android.text.Spanned;

public final class CharFilter {

    private CharFilter() {
    }

    /**
     * A filter that removes line breaks (\n and \r) from single-line content such as barcode and
     * QR text; the Enter key ends the edit instead.
     */
    public static InputFilter wnrCharFilterForText() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c == '\n' || c == '\r') {
                        StringBuilder sb = new StringBuilder(end - start);
                        for (int j = start; j < end; j++) {
                            char d = source.charAt(j);
                            if (d != '\n' && d != '\r') sb.append(d);
                        }
                        return sb;
                    }
                }
                return null;
            }
        };
    }
}
