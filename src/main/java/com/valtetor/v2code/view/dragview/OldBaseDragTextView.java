/*
 * Deprecated base for text elements drawn by a MirrorTextView that subclasses create and fill in
 * myUpdate. Refreshing from the bean runs myUpdate first, then applies mirror, the inserve flag
 * and position, so textView must exist before updateViewByCurrentBean is called.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.valtetor.v2code.view.mirrorview.MirrorTextView;
import com.selmedex.wifilib.comm.Bean.DrawableBean;

@Deprecated
public abstract class OldBaseDragTextView<T extends DrawableBean> extends DragView<T> {
    protected MirrorTextView textView;

    public OldBaseDragTextView(T t, Context context) {
        super(t, context);
    }

    protected abstract void myUpdate();

    @Override
    public void updateViewByCurrentBean() {
        myUpdate();
        setMirror(currentBean.getMirror());
        textView.setInserve(currentBean.getInserve());
        setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
        Log.d("zhou", "textwidth=" + textView.getWidth());
    }

    private int myWidth;

    /**
     * Puts the value into the text view's layout width, the text size, myWidth and the bean's
     * width.
     */
    public void setTextHeight(int height) {
        this.myWidth = height;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        params.width = height;
        textView.setLayoutParams(params);
        setTextSize(height);
        Log.d("zhou", "myWidth=" + myWidth);
        currentBean.setWidth(height);
    }

    /**
     * Like setTextHeight, but also lets the text view's height wrap its content.
     */
    public void setTextWidth(int width) {
        this.myWidth = width;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        params.width = width;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(params);
        setTextSize(width);
        Log.d("zhou", "myWidth=" + myWidth);
        currentBean.setWidth(width);
    }

    /**
     * 将字符串换行显示，当做竖排字体
     *
     * @param text 要处理的字符串
     */
    public String getRotate90OneByOne(String text) {
        // Puts a line break between characters so the text reads top to bottom, e.g. ABC becomes
        // A, B and C on three lines; an empty string stays empty.
        char[] chars = text.toCharArray();
        StringBuffer mStringBuffer = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            if (i == chars.length - 1) {
                mStringBuffer.append(chars[i]);
            } else {
                mStringBuffer.append(chars[i]).append("\n");
            }
        }
        return mStringBuffer.toString();
    }

    public void setText(String text) {
        // Text may arrive before a subclass has created the text view; the call is then ignored.
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    public void setTextSize(int sizePx) {
        textView.adjustTvTextSize(sizePx);
    }

    public void setMirror(boolean mirror) {
        textView.setMirror(mirror);
    }

    public int getMyWidth() {
        return myWidth;
    }
}
