package com.selmedex.wifilib.comm.Bean;

/**
 * What the text-like elements (text, number, time, weight) share: font, size, spacing and style.
 */
public class BaseTextBean extends DrawableBean {
    /** Set by UnitHelper.setFontSize to the 6pt size of the current paper. */
    public static int FONT_DEFAULT = 50;

    protected int interval;
    protected int fontSize = FONT_DEFAULT;
    protected int fontId;
    protected boolean bold;
    protected boolean italics;
    protected boolean lineCenter;
    protected boolean lineBottom;
    protected boolean rotate90onebyone;

    public BaseTextBean() {
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalics() {
        return italics;
    }

    public void setItalics(boolean italics) {
        this.italics = italics;
    }

    public boolean isLineCenter() {
        return lineCenter;
    }

    public void setLineCenter(boolean lineCenter) {
        this.lineCenter = lineCenter;
    }

    public boolean isLineBottom() {
        return lineBottom;
    }

    public void setLineBottom(boolean lineBottom) {
        this.lineBottom = lineBottom;
    }

    public boolean isRotate90onebyone() {
        return rotate90onebyone;
    }

    public void setRotate90onebyone(boolean rotate90onebyone) {
        this.rotate90onebyone = rotate90onebyone;
    }
}
