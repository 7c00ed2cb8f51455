/*
 * Collapses every fine-grained ObservableList notification into one onChanged(sender) call, so a
 * subclass reacts to the whole list through a single method. Positions and counts are dropped, so
 * a subclass cannot tell which range changed.
 */
package cn.selrora.databinding;

import androidx.databinding.ObservableList;

@SuppressWarnings("WeakerAccess")
public abstract class SimpleOnListChangedCallback<T extends ObservableList>
        extends ObservableList.OnListChangedCallback<T> {

    /**
     * Redeclared abstract so each subclass must supply the one handler that all four range
     * callbacks forward to.
     */
    @Override
    public abstract void onChanged(T sender);

    @Override
    public void onItemRangeChanged(T sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeInserted(T sender, int positionStart, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount) {
        onChanged(sender);
    }

    @Override
    public void onItemRangeRemoved(T sender, int positionStart, int itemCount) {
        onChanged(sender);
    }
}
