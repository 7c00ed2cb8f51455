/*
 * Picks each item's view type from the item's runtime class. One map goes from class to type
 * number, and a second goes from type number to that type's TypeInfo, which holds the layout id,
 * binding variable id and extra variables. Classes are registered through the map overloads: with
 * a TypeInfo, with a layout id wrapped in a new TypeInfo, or with the layout id read from the
 * class's LayoutId annotation.
 */
package cn.selrora.widget.recycle;

import android.util.SparseArray;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据类型来指定type的{@link MultiType}
 */
public class ClassMultiType<T> implements MultiType<T> {

    private Map<Class<? extends T>, Integer> mClass2Type = new HashMap<>(1);
    private SparseArray<TypeInfo> mType2TypeInfo = new SparseArray<>(1);

    @Override
    public int getItemType(List<T> list, int position) {
        // Looks up the exact runtime class, so a subclass of a registered class is not matched
        // unless it is registered itself. An unmatched item throws.
        Integer itemType = mClass2Type.get(list.get(position).getClass());
        if (itemType == null) {
            throw new IllegalStateException("没有找到对应的type, item: " + list.get(position));
        }
        return itemType;
    }

    @Override
    public int getLayoutId(int itemType) {
        return mType2TypeInfo.get(itemType).layoutId;
    }

    @Override
    public int getVariableId(int itemType) {
        return mType2TypeInfo.get(itemType).variableId;
    }

    @Override
    public SparseArray<Object> getExtraVariables(int itemType) {
        return mType2TypeInfo.get(itemType).extraVariables;
    }

    public ClassMultiType<T> map(Class<? extends T> clazz) {
        // A class without the annotation is rejected at registration rather than at bind time.
        LayoutId layoutId = clazz.getAnnotation(LayoutId.class);
        if (layoutId == null) {
            throw new IllegalArgumentException(clazz + "需要在类上指定LayoutId");
        }
        map(clazz, layoutId.value());
        return this;
    }

    public ClassMultiType<T> map(Class<? extends T> clazz, int layoutId) {
        return map(clazz, new TypeInfo(layoutId));
    }

    public ClassMultiType<T> map(Class<? extends T> clazz, TypeInfo typeInfo) {
        // Registering a class again overwrites its entry. Two classes given TypeInfos with the
        // same itemType share the later TypeInfo.
        mClass2Type.put(clazz, typeInfo.itemType);
        mType2TypeInfo.put(typeInfo.itemType, typeInfo);
        return this;
    }

    /**
     * RUNTIME retention is what lets map(Class) read this annotation by reflection. It can be
     * placed only on types.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface LayoutId {
        int value();
    }
}
