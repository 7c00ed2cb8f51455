/*
 * Static helpers that attach input behaviour to the edit fields of drag-view editors.
 * autoFocusEditTextWhenAttach chains three listeners: attaching to a window requests focus,
 * gaining focus shows the soft keyboard, and the window regaining focus shows the keyboard again
 * if the field still holds focus. listenActionDone passes three events to the context when that
 * context implements OnActionDoneListener: a done action, optionally the Enter key, and the
 * release of the IME back key. Each call hands over the drag view that the supplier returns at
 * that moment.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.selrora.log.L;

import com.valtetor.v2code.view.EditTextPlus;
import com.valtetor.v2code.view.dragview.DragView;

import kotlin.jvm.functions.Function0;

public class DrawHelperUtils {
    public static void autoFocusEditTextWhenAttach(final EditText editText, String tag) {
        // 附加到窗口时获取焦点并弹出软键盘
        final InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested only once the view is in a window. The focus listener below then
        // shows the keyboard, so both listeners are needed for the keyboard to appear.
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                editText.requestFocus();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        // setOnFocusChangeListener replaces any focus listener the field already had.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                L.L.d("View.onFocusChange: %s", hasFocus);
                if (hasFocus) {
                    // 在获取到焦点的时候显示
                    im.showSoftInput(editText, 0);
                }
            }
        });
        // 窗口重新获得焦点时，若输入框仍有焦点则再次弹出软键盘
        editText.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                L.L.d("Window.onFocusChange: %s", hasFocus);
                if (hasFocus) {
                    // Window focus alone is not enough: the keyboard returns only when this field
                    // is still the focused one.
                    if (editText.hasFocus()) {
                        im.showSoftInput(editText, 0);
                    }
                }
            }
        });
    }

    public static void listenActionDone(EditTextPlus editTextPlus, Context context,Function0<DragView> dragView,boolean isListenWithEnter) {
        editTextPlus.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id reported for the Enter key, so isListenWithEnter makes
                // Enter count as done.
                if (actionId == EditorInfo.IME_ACTION_DONE || (isListenWithEnter && actionId == EditorInfo.IME_NULL)) {
                    // The supplier is invoked on each event, so the listener receives the drag
                    // view current at that time. A context that does not implement the interface
                    // is not notified.
                    if (context instanceof OnActionDoneListener) {
                        ((OnActionDoneListener) context).onActionDone(dragView.invoke());
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        editTextPlus.setOnImeBackEventListener(new EditTextPlus.OnImeBackEventListener() {
            @Override
            public boolean onImeBackEvent(int action) {
                // Only the key release is forwarded, so one back press yields one callback.
                if (action == KeyEvent.ACTION_UP){
                    if (context instanceof OnActionDoneListener) {
                        ((OnActionDoneListener) context).onActionDone(dragView.invoke());
                    }
                }
                return false;
            }
        });


    }
}
