/*
 * Implements MultiType so that the item type number is also the layout resource id, leaving
 * subclasses to choose a type for each position. Every type gets variable id 10 and no extra
 * variables.
 */
package cn.selrora.widget.recycle;

import android.util.SparseArray;

import java.util.List;

/**
 * 以item type作为layout id的MultiType
 */
public abstract class LayoutIdMultiType<T> implements MultiType<T> {
    @Override
    public abstract int getItemType(List<T> data, int position);

    @Override
    public int getVariableId(int itemType) {
        return 10;
    }

    @Override
    public int getLayoutId(int itemType) {
        return itemType;
    }

    @Override
    public SparseArray<Object> getExtraVariables(int itemType) {
        return null;
    }
}
