package com.valtetor.printer.generated.callback;

/**
 * Editor "done" listener that hands the action to the binding with the id of the expression it
 * stands for; the binding's result tells whether the action was consumed.
 */
public final class OnEditorActionDoneListener implements cn.selrora.databinding.TextViewBindingAdapter.OnEditorActionDoneListener {
    final Listener mListener;
    final int mSourceId;

    public OnEditorActionDoneListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onEditorActionDone(android.widget.TextView callbackArg_0) {
        return mListener._internalCallbackOnEditorActionDone(mSourceId , callbackArg_0);
    }

    public interface Listener {
        boolean _internalCallbackOnEditorActionDone(int sourceId , android.widget.TextView callbackArg_0);
    }
}
