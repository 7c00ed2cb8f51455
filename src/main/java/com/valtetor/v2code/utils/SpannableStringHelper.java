/*
 * Builds a SpannableString whose whole text carries one style span (normal, italic, bold or both)
 * plus optional strikethrough and underline spans. The setters and the nested Builder only store
 * flags, and nothing is applied until create is called. create appends a suffix to the stored text
 * and lays every span over the full range, using the span flags chosen at construction.
 */
package com.valtetor.v2code.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

public class SpannableStringHelper {
    String content;
    boolean italic;
    boolean bold;
    boolean midLine;
    boolean bottomLine;

    public static final float HOME_TITLE_RELATIVE_SIZE = 0.3f;
    public static final float HOME_CONTENT_RELATIVE_SIZE = 0.4f;

    /**
     * Span flags shared by every span. The default SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at
     * a span's start take the style, while text inserted at its end does not.
     */
    private final int flags;

    public SpannableStringHelper() {
        this(Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public SpannableStringHelper(int flags) {
        this.flags = flags;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setMidLine(boolean midLine) {
        this.midLine = midLine;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    @Deprecated
    public SpannableString create() {
        // Appends a single space before styling.
        return create(" ");
    }

    public SpannableString create(String append) {
        // The stored content is replaced by the appended text, so each further call appends again:
        // with content "A" and append " ", a second call yields "A  ". If content was never set,
        // Java string concatenation makes the text start with "null".
        content = content + append;
        SpannableString spannableString = new SpannableString(content);
        // Exactly one branch matches each of the four italic/bold combinations; for example,
        // italic and bold both true selects BOLD_ITALIC.
        if (italic && !bold) {
            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), flags);
        } else if (italic && bold) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, content.length(), flags);
        } else if (!italic && bold) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), flags);
        } else if (!italic && !bold) {
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), flags);
        }
        if (midLine) {
            spannableString.setSpan(new StrikethroughSpan(), 0, content.length(), flags);
        }
        if (bottomLine) {
            spannableString.setSpan(new UnderlineSpan(), 0, content.length(), flags);
        }
        return spannableString;
    }


    public static class Builder {
        /**
         * Each Builder owns a single helper, so calling create again on the same builder keeps
         * building on its accumulated content.
         */
        SpannableStringHelper spannableStringHelper;

        public Builder() {
            this.spannableStringHelper = new SpannableStringHelper();
        }

        public Builder(int flags) {
            this.spannableStringHelper = new SpannableStringHelper(flags);
        }

        public Builder content(String content) {
            spannableStringHelper.setContent(content);
            return this;
        }

        public Builder italic(boolean italic) {
            spannableStringHelper.setItalic(italic);
            return this;
        }

        public Builder bold(boolean bold) {
            spannableStringHelper.setBold(bold);
            return this;
        }

        public Builder bottomLine(boolean bottomLine) {
            spannableStringHelper.setBottomLine(bottomLine);
            return this;
        }

        public Builder midLine(boolean midLine) {
            spannableStringHelper.setMidLine(midLine);
            return this;
        }

        public SpannableString create() {
            return spannableStringHelper.create();
        }

        public SpannableString create(String append) {
            return spannableStringHelper.create(append);
        }
    }
}
