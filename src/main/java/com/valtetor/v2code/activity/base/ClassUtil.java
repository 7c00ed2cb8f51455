/*
 * Finds a view model class among the generic arguments a class passes to its direct superclass, so
 * BaseActivity can build its view model by reflection. getGenericClass returns the first argument
 * assignable to AndroidViewModel. getViewModel then rejects AndroidViewModel and NoViewModel
 * themselves.
 */
package com.valtetor.v2code.activity.base;

import androidx.lifecycle.AndroidViewModel;

import com.valtetor.v2code.viewmodel.base.NoViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 这个工具类主要用来获得ViewModel泛型中的类
 */
public class ClassUtil {
    /**
     * 获得数据视图模型 viewModel
     * @param object
     * @param <T>
     * @return
     */
    public static <T> Class<T> getViewModel(Object object) {
        // Only the direct superclass is read: A extends BaseActivity<MyVM, B> yields MyVM, but a
        // class extending A yields null, since its superclass A is not parameterized.
        Class<T> tClass = getGenericClass(object.getClass(), AndroidViewModel.class);
        if (tClass != null && tClass != AndroidViewModel.class && tClass != NoViewModel.class) {
            return tClass;
        } else {
            return null;
        }

    }

    /**
     * 得到传入类的超类泛型参数中的类
     * 第二个参数指定需要的类型，返回第一个可赋值给它的泛型参数类
     * @param clz
     * @param clazz
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> getGenericClass(Class<?> clz, Class<?> clazz) {
        //获得需要的类的超类
        Type type = clz.getGenericSuperclass();
        if (type != null && type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            int length = types.length;
            for (int i = 0; i < length; i++) {
                // Arguments must be concrete classes; a parameterized or type-variable argument
                // fails this cast.
                Class tClass = (Class) types[i];
                if (clazz.isAssignableFrom(tClass)) {
                    return tClass;
                }
            }
        }
        return null;
    }
}
