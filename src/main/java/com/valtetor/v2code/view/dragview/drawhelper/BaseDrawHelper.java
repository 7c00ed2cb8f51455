/*
 * Base for per-type editors that pair one lazily built input panel with the DragView currently
 * attached. attachDragView stores the view and, if the panel already has a parent, calls
 * onDragViewAttached at once; otherwise a flag defers that call until show() places the panel in a
 * container. Subclasses supply the bean, the DragView built from it and the panel.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.view.View;
import android.view.ViewGroup;

import cn.selrora.log.L;
import cn.selrora.log.Logger;

import com.valtetor.v2code.view.dragview.DragView;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.DrawableBean;

public abstract class BaseDrawHelper<T extends DragView, P extends DrawableBean> {
    private static Logger logger = L.withTag(BaseDrawHelper.class.getSimpleName());

    protected T dragView;
    protected DisplayManager manager;
    BaseActivity context;
    View inputView;
    String type;

    //inputView 有可能尚未被添加到父容器上，此时先记录下来，等 show() 时再调用 onDragViewAttached。
    private boolean pendingInvokeOnDragViewAttached = false;

    //根据一个自定义的Bean来获取DragView，一般用在还原历史，根据历史数据更新界面
    public T createAndAttachDragViewByBean(P t) {
        T dragView = createDragViewByBean(t);
        attachDragView(dragView);
        return dragView;
    }

    public BaseDrawHelper(BaseActivity context, String type, DisplayManager manager) {
        this.type = type;
        this.context = context;
        this.manager = manager;
    }

    public View obtainInputView() {
        // The panel is built at most once and reused, so fields a subclass binds in
        // onCreateInputView stay valid for every later attach.
        if (inputView == null) {
            this.inputView = onCreateInputView();
        }
        return inputView;
    }

    public void attachDragView(T dragView) {
        View inputView = obtainInputView();
        this.dragView = dragView;
        if (inputView.getParent() != null) {
            pendingInvokeOnDragViewAttached = false;
            onDragViewAttached(dragView);
        } else {
            pendingInvokeOnDragViewAttached = true;
        }
    }

    public void show(ViewGroup container) {
        container.removeAllViews();
        container.addView(obtainInputView());
        // The flag is cleared before the callback, so each deferred attach fires once; a later
        // show() with no new attach does not repeat it.
        if(dragView!=null&&pendingInvokeOnDragViewAttached){
            pendingInvokeOnDragViewAttached = false;
            onDragViewAttached(dragView);
        }
    }

    public abstract P createBean();

    /**
     * 根据一个自定义的Bean来获取DragView，一般用在还原历史，根据历史数据更新界面
     */
    public abstract T createDragViewByBean(P t);



    protected abstract View onCreateInputView();

    protected abstract void onDragViewAttached(T dragView);


}
