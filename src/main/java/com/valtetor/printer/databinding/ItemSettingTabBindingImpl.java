/*
 * Binds a V2MainDrawItemEntity onto a FrameLayout that holds an ImageView, and observes the item:
 * setItem registers it as local field 0, so its property changes arrive through onFieldChange.
 * Four dirty bits separate the item itself, check, redDot and a full refresh. executeBindings
 * tests combined masks, so a check change only touches the activated state and a redDot change
 * only redraws the dot. Clicks on the frame go through one reused listener object that forwards to
 * the item's onItemClick.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.valtetor.printer.R;

public class ItemSettingTabBindingImpl extends ItemSettingTabBinding {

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
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @Nullable
    private com.valtetor.printer.databinding.ItemSettingTabBindingImpl.OnClickListenerImpl mItemItemClickAndroidViewV2MainDrawItemEntityItemClickVieww;

    public ItemSettingTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSettingTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, used for observing the item.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; each mask in executeBindings (0x9, 0xb, 0xd)
                // includes it, so every view gets set.
                mDirtyFlags = 0x8L;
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
        if (10 == variableId) {
            setItem((com.valtetor.v2code.entity.V2MainDrawItemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.valtetor.v2code.entity.V2MainDrawItemEntity Item) {
        // updateRegistration moves the observer in slot 0 from the previous item to the new one
        // before the field is written.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    @WorkerThread
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; any other slot is reported as unhandled.
                return onChangeItem((com.valtetor.v2code.entity.V2MainDrawItemEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.valtetor.v2code.entity.V2MainDrawItemEntity Item, int fieldId) {
        // Field id 0 sets the item bit 0x1, which every mask includes, so all views refresh; ids 5
        // and 17 set only the check bit 0x2 or the redDot bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property id returns false and schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIcon = 0;
        com.valtetor.v2code.entity.V2MainDrawItemEntity item = mItem;
        boolean itemCheck = false;
        boolean redDot = false;
        com.valtetor.printer.databinding.ItemSettingTabBindingImpl.OnClickListenerImpl itemItemClickAndroidViewV2MainDrawItemEntityItemClickVieww = null;

        // 0xf covers all four bits; each inner block adds the item and full-refresh bits to its
        // own, for example 0xb is item, check and refresh.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0x9L) != 0) {

                    if (item != null) {
                        if (mItemItemClickAndroidViewV2MainDrawItemEntityItemClickVieww == null) {
                            mItemItemClickAndroidViewV2MainDrawItemEntityItemClickVieww = new com.valtetor.printer.databinding.ItemSettingTabBindingImpl.OnClickListenerImpl();
                        }
                        // setValue returns null for a null item, so in that case the frame's click
                        // listener is cleared.
                        itemItemClickAndroidViewV2MainDrawItemEntityItemClickVieww = mItemItemClickAndroidViewV2MainDrawItemEntityItemClickVieww.setValue(item);
                        // read (item).getIcon()
                        itemIcon = item.getIcon();
                    }
            }

            // Example: a change to check alone leaves dirtyFlags at 0x2; 0x2 & 0xb is nonzero
            // while 0x2 & 0x9 and 0x2 & 0xd are zero, so only isCheck is read and only
            // setActivated runs.
            if ((dirtyFlags & 0xbL) != 0) {
                if (item != null) {
                    // read (item).isCheck()
                    itemCheck = item.isCheck();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    // read (item).isRedDot()
                    redDot = item.isRedDot();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // setActivated is available from API 11, hence the SDK check.
            if (getBuildSdkInt() >= 11) {
                this.mboundView0.setActivated(itemCheck);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView0.setOnClickListener(itemItemClickAndroidViewV2MainDrawItemEntityItemClickVieww);
            this.mboundView1.setImageResource(itemIcon);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The boolean is turned into an int by Converters.convertBooleanToInt, and the dot
            // size is read from the red_dot_small dimension through the ImageView's resources.
            com.valtetor.v2code.view.drawable.RedDotDrawable.setRedDot(this.mboundView1, cn.selrora.databinding.Converters.convertBooleanToInt(redDot), this.mboundView1.getResources().getDimension(R.dimen.red_dot_small));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valtetor.v2code.entity.V2MainDrawItemEntity value;
        public OnClickListenerImpl setValue(com.valtetor.v2code.entity.V2MainDrawItemEntity value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener,
            // which then removes the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onItemClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): check
        flag 2 (0x4L): redDot
        flag 3 (0x8L): null
    flag mapping end*/
}
