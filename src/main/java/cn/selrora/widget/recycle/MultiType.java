/*
 * Contract that maps a list position to an item type, and an item type to a layout id, a variable
 * id and optional extra variables. TypeInfo holds those four values. Its short constructors reuse
 * the type as the layout id, and extra() adds variables as they are needed.
 */
package cn.selrora.widget.recycle;

import android.util.SparseArray;

import java.util.List;

public interface MultiType<T> {
    public static final int VAR_ID_NONE = -1;

    /**
     * 返回item type
     */
    public int getItemType(List<T> data, int position);

    /**
     * 返回item type对应的layout id
     */
    public int getLayoutId(int itemType);

    public int getVariableId(int itemType);

    /**
     * 获取额外的variable
     */
    public SparseArray<Object> getExtraVariables(int itemType);

    public class TypeInfo {
        public final int itemType;
        public final int layoutId;
        public final int variableId;
        /**
         * This field is not final, so extra() can create it later.
         */
        public SparseArray<Object> extraVariables;

        public TypeInfo(int itemType) {
            // Uses the item type as the layout id and 10 as the variable id, the same defaults as
            // LayoutIdMultiType.
            this(itemType, itemType, 10, null);
        }

        public TypeInfo(int itemType, int variableId) {
            this(itemType, itemType, variableId, null);
        }

        public TypeInfo(int itemType, int layoutId, int variableId, SparseArray<Object> extraVariables) {
            this.itemType = itemType;
            this.layoutId = layoutId;
            this.variableId = variableId;
            this.extraVariables = extraVariables;
        }

        /**
         * Creates the SparseArray on the first call. A repeated variableId replaces the earlier
         * value, and the method returns this for chaining.
         */
        public TypeInfo extra(int variableId, Object obj) {
            if (extraVariables == null) {
                extraVariables = new SparseArray<>(1);
            }

            extraVariables.put(variableId, obj);
            return this;
        }
    }
}
