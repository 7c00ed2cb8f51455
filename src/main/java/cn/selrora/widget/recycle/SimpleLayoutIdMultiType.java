/*
 * Uses a single layout for every item: the constructor's id is returned as the type, and the
 * parent class uses that type as the layout id.
 */
package cn.selrora.widget.recycle;

import java.util.List;

public class SimpleLayoutIdMultiType<T> extends LayoutIdMultiType<T> {
    private int mLayoutId;

    public SimpleLayoutIdMultiType(int id) {
        mLayoutId = id;
    }

    @Override
    public int getItemType(List<T> data, int position) {
        return mLayoutId;
    }
}
