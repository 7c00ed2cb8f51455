/*
 * Implemented by a hosting context to receive the drag view whose editing finished.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import com.valtetor.v2code.view.dragview.DragView;

public interface OnActionDoneListener {
    void onActionDone(DragView drawView);
}
