/*
 * Narrows BaseDrawHelper to beans extending BaseTextBean and adds nothing else; the constructor
 * only forwards context, type key and manager.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import com.valtetor.v2code.view.dragview.DragView;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.BaseTextBean;

public abstract class BaseTextHelper<T extends DragView, P extends BaseTextBean>
      extends BaseDrawHelper<T, P> {

    public BaseTextHelper(BaseActivity context, String type, DisplayManager manager) {
      super(context, type, manager);
    }

}
