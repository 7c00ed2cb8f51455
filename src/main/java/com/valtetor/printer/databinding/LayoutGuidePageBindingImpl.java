/*
 * Binds the guide page layout to a PageItem and to the GuideFragment that handles its clicks.
 * Setting either variable through setItem, setView or setVariable raises a bit in mDirtyFlags and
 * asks for a rebind. executeBindings then copies the item's title, detail, button text and image
 * resource ids into the views, and sets the click listeners once. The two click listeners share
 * one callback method, which tells them apart by a source id and forwards to the fragment. The
 * fragment and item are read when the click happens, not when the views are bound.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selrora.databinding.ViewBindingAdapter;

import com.valtetor.printer.R;
import com.valtetor.printer.generated.callback.OnClickListener;

public class LayoutGuidePageBindingImpl extends LayoutGuidePageBinding implements com.valtetor.printer.generated.callback.OnClickListener.Listener {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;

    public LayoutGuidePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 6 slots, one per bound view,
        // which the private constructor below unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutGuidePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 2, 3 and 1 go to the base class's public fields: button, detail, img and title.
        // Slots 0 and 4 stay private to this class, and 0 is passed as the count of observed local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing each bound view's tag removes the marker that mapBindings used to find it.
        this.button.setTag(null);
        this.detail.setTag(null);
        this.img.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 1);
        // Called last so that the first executeBindings sees every view and listener field already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here. Bit 0x4 alone makes executeBindings
                // refresh the item views, because the item mask is 0x5, and attach the listeners,
                // because the listener mask is 0x4.
                mDirtyFlags = 0x4L;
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
        // 10 and 22 are the variable ids this layout accepts. Any other id returns false so the
        // caller knows the variable was not taken.
        if (10 == variableId) {
            setItem((com.valtetor.v3.ui.setting.GuideFragment.PageItem) variable);
        }
        else if (22 == variableId) {
            setView((com.valtetor.v3.ui.setting.GuideFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valtetor.v3.ui.setting.GuideFragment.PageItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item. The view bit 0x2 set by setView is never tested in
            // executeBindings, since the fragment is only read at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable com.valtetor.v3.ui.setting.GuideFragment View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtetor.v3.ui.setting.GuideFragment.PageItem item = mItem;
        com.valtetor.v3.ui.setting.GuideFragment view = mView;
        boolean itemBtnEmpty = false;
        int itemButtonTextId = 0;
        int itemTitle = 0;
        int itemDetail = 0;
        int itemImg = 0;

        // 0x5 is the item bit 0x1 plus the full-invalidate bit 0x4. The item views are therefore
        // refreshed both after setItem and on the first bind.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item, all four resource ids keep their default of 0 and itemBtnEmpty
                // is computed from that 0.
                if (item != null) {
                    // read item.detail
                    itemDetail = item.getDetail();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.buttonTextId
                    itemButtonTextId = item.getButtonTextId();
                    // read item.img
                    itemImg = item.getImg();
                }


                // The button counts as empty only when its text id is exactly R.string.empty. This
                // result is passed to ViewBindingAdapter.setInvisible for the button.
                itemBtnEmpty = (itemButtonTextId) == (R.string.empty);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setInvisible(this.button, itemBtnEmpty);
            this.button.setText(itemButtonTextId);
            this.detail.setText(itemDetail);
            this.mboundView4.setImageResource(itemImg);
            this.title.setText(itemTitle);
        }
        // This block runs only on invalidateAll, so the two listeners are attached once and not
        // again on each setItem.
        if ((dirtyFlags & 0x4L) != 0) {

            this.button.setOnClickListener(mCallback7);
            this.img.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the OnClickListener in the constructor. An unknown id
        // matches no case and does nothing.
        switch(sourceId) {
            case 2: {
                // item
                com.valtetor.v3.ui.setting.GuideFragment.PageItem item = mItem;
                // view
                com.valtetor.v3.ui.setting.GuideFragment view = mView;
                // view != null
                boolean viewJavaLangObjectNull = (view) != (null);
                // A click before setView is called, or after it is set to null, is dropped. The
                // item may still be null and is passed on as is.
                if (viewJavaLangObjectNull) {




                    view.onButtonClick(item);
                }
                break;
            }
            case 1: {
                // item
                com.valtetor.v3.ui.setting.GuideFragment.PageItem item = mItem;
                // view
                com.valtetor.v3.ui.setting.GuideFragment view = mView;
                // view != null
                boolean viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {




                    view.onImageClick(item);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this layout has no observable fields, so no field change ever
        // triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): view
        flag 2 (0x4L): null
    flag mapping end*/
}
