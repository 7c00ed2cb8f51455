/*
 * Binds a StickerItem onto a LinearLayout row with an icon, a name and two buttons: an add button
 * that receives the inverse of the item's show flag and a remove button that receives the flag
 * itself. The item is held as a plain reference with no observer, so one bit for the item and one
 * for a full refresh gate a single pass in executeBindings. That pass reads name, show and icon
 * and sets all five views. Two cached listener objects forward clicks to the item's onAddClick and
 * onRemoveClick.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

public class ItemStickerBindingImpl extends ItemStickerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Held privately here and filled from bindings[2].
     */
    @NonNull
    private final android.widget.TextView name;
    /**
     * mboundView2 holds bindings[3], the add button, and mboundView3 holds bindings[4], the remove
     * button.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @Nullable
    private com.valtetor.printer.databinding.ItemStickerBindingImpl.OnClickListenerImpl mItemAddClickAndroidViewViewww;
    @Nullable
    private com.valtetor.printer.databinding.ItemStickerBindingImpl.OnClickListenerImpl1 mItemRemoveClickAndroidViewViewww;

    public ItemStickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five tagged views, indices 0 to 4, are collected into the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemStickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields: onFieldChange has no cases, and property changes inside a
        // StickerItem do not trigger a rebind on their own.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[4];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit lies inside mask 0x3, so the first pass sets every view
                // even with no item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; other ids return false and change nothing.
        if (10 == variableId) {
            setItem((com.valtetor.v3.ui.setting.StickerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.valtetor.v3.ui.setting.StickerItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // mItem is written before the bit is set, so the rebind this requests reads the new
            // item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    @WorkerThread
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock so a change arriving during the update
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameName = null;
        boolean itemShow = false;
        java.lang.String itemIcon = null;
        com.valtetor.printer.databinding.ItemStickerBindingImpl.OnClickListenerImpl itemAddClickAndroidViewViewww = null;
        boolean notItemShow = false;
        com.valtetor.printer.databinding.ItemStickerBindingImpl.OnClickListenerImpl1 itemRemoveClickAndroidViewViewww = null;
        com.valtetor.v3.ui.setting.StickerItem item = mItem;

        // Both dirty bits fall inside 0x3, so any setItem or invalidateAll reruns the whole block.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, name and icon stay null and show stays false, so notItemShow
                // is true and neither button gets a listener.
                if (item != null) {
                    // read item.name
                    nameName = item.getName();
                    // read item.show
                    itemShow = item.isShow();
                    // read item.icon
                    itemIcon = item.getIcon();
                }

                    if (item != null) {
                        // Each listener object is created once and re-pointed at every new item by
                        // setValue.
                        if (mItemAddClickAndroidViewViewww == null) {
                            mItemAddClickAndroidViewViewww = new com.valtetor.printer.databinding.ItemStickerBindingImpl.OnClickListenerImpl();
                        }
                        itemAddClickAndroidViewViewww = mItemAddClickAndroidViewViewww.setValue(item);
                    }

                    if (item != null) {
                        if (mItemRemoveClickAndroidViewViewww == null) {
                            mItemRemoveClickAndroidViewViewww = new com.valtetor.printer.databinding.ItemStickerBindingImpl.OnClickListenerImpl1();
                        }
                        itemRemoveClickAndroidViewViewww = mItemRemoveClickAndroidViewViewww.setValue(item);
                    }


                // read !item.show
                notItemShow = !itemShow;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon is a String passed to ImageViewBindingAdapter.setUrl, not a resource id.
            cn.selrora.databinding.ImageViewBindingAdapter.setUrl(this.mboundView1, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, nameName);
            this.mboundView2.setOnClickListener(itemAddClickAndroidViewViewww);
            // The add button gets !show and the remove button gets show, so the two always receive
            // opposite values.
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.mboundView2, notItemShow);
            this.mboundView3.setOnClickListener(itemRemoveClickAndroidViewViewww);
            cn.selrora.databinding.ViewBindingAdapter.setVisibility(this.mboundView3, itemShow);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.setting.StickerItem value;
        public OnClickListenerImpl setValue(com.valtetor.v3.ui.setting.StickerItem value) {
            this.value = value;
            // A null value yields a null listener, which clears the button's click handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onAddClick(view); 
        }
    }
    /**
     * A second class is needed because this one forwards to onRemoveClick instead of onAddClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valtetor.v3.ui.setting.StickerItem value;
        public OnClickListenerImpl1 setValue(com.valtetor.v3.ui.setting.StickerItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onRemoveClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
