/*
 * Binds the settings screen layout to an object that exposes its views as typed fields but holds
 * no variables or expressions. Construction maps the inflated view tree into an array indexed by
 * the id table below, passes the cast entries to the superclass, tags the root and marks the
 * binding dirty. A dirty flag guarded by the object's own lock is the only mutable state:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it without
 * touching any view.
 */
package com.valtetor.printer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtetor.printer.R;

public class V2ActivitySettingBindingImpl extends V2ActivitySettingBinding  {

    /**
     * No nested layouts are included, so the mapping pass creates no child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is taken by the root, which
        // the constructor casts to the root LinearLayout, so the ids use slots 1 to 29.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.ll_update, 3);
        sViewsWithIds.put(R.id.tv_currentversion, 4);
        sViewsWithIds.put(R.id.check_update, 5);
        sViewsWithIds.put(R.id.ll_timesetting, 6);
        sViewsWithIds.put(R.id.btn_readtime, 7);
        sViewsWithIds.put(R.id.btn_writetime, 8);
        sViewsWithIds.put(R.id.btn_sync_time, 9);
        sViewsWithIds.put(R.id.btn_gray, 10);
        sViewsWithIds.put(R.id.btn_sync_gray_level, 11);
        sViewsWithIds.put(R.id.btn_restore_factory_settings, 12);
        sViewsWithIds.put(R.id.ll_print_setting, 13);
        sViewsWithIds.put(R.id.rl_input_view, 14);
        sViewsWithIds.put(R.id.time_params_begin_delay, 15);
        sViewsWithIds.put(R.id.time_params_row_delay, 16);
        sViewsWithIds.put(R.id.time_params_num_code, 17);
        sViewsWithIds.put(R.id.time_params_print_gray, 18);
        sViewsWithIds.put(R.id.time_params_begin_vol, 19);
        sViewsWithIds.put(R.id.time_params_left_or_right, 20);
        sViewsWithIds.put(R.id.time_params_print_file, 21);
        sViewsWithIds.put(R.id.time_params_print_spare, 22);
        sViewsWithIds.put(R.id.time_params_width, 23);
        sViewsWithIds.put(R.id.time_params_rasterize, 24);
        sViewsWithIds.put(R.id.ll_btn_bottom, 25);
        sViewsWithIds.put(R.id.btn_read, 26);
        sViewsWithIds.put(R.id.btn_write_print, 27);
        sViewsWithIds.put(R.id.btn_print_default, 28);
        sViewsWithIds.put(R.id.ll_right_menu, 29);
    }

    public V2ActivitySettingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // The 30 given to mapBindings is the array size: the 29 id slots plus the root at
            // index 0.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
        }
        private V2ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Casts are listed in the superclass constructor's parameter order, not by index, so
            // each index must agree with the id table. For example, bindings[10] is the btn_gray
            // view and becomes the first InputItemView argument. The 0 is the number of local
            // observable fields, and none are watched.
            super(bindingComponent, root, 0
                , (com.valtetor.v2code.view.InputItemView) bindings[10]
                , (android.widget.Button) bindings[28]
                , (android.widget.Button) bindings[26]
                , (com.valtetor.v2code.view.InputItemView) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.Button) bindings[27]
                , (com.valtetor.v2code.view.InputItemView) bindings[8]
                , (android.widget.Button) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.LinearLayout) bindings[14]
                , (com.valtetor.v2code.view.InputItemView) bindings[15]
                , (com.valtetor.v2code.view.InputItemView) bindings[19]
                , (com.valtetor.v2code.view.InputItemView) bindings[20]
                , (com.valtetor.v2code.view.InputItemView) bindings[17]
                , (com.valtetor.v2code.view.InputItemView) bindings[21]
                , (com.valtetor.v2code.view.InputItemView) bindings[18]
                , (com.valtetor.v2code.view.InputItemView) bindings[22]
                , (com.valtetor.v2code.view.InputItemView) bindings[24]
                , (com.valtetor.v2code.view.InputItemView) bindings[16]
                , (com.valtetor.v2code.view.InputItemView) bindings[23]
                , (android.widget.TextView) bindings[4]
                );
            // Clears the root's layout tag once mapping has used it; setRootTag then attaches this
            // binding to the root view so it can be looked up from the view later.
            this.llRoot.setTag(null);
            setRootTag(root);
            // Sets the dirty flag and schedules a rebind, so executeBindings runs once after
            // construction.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                    // One bit is enough because there are no variables to track separately.
                    mDirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                // A nonzero flag means a rebind was requested but executeBindings has not yet
                // cleared it.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for every id and stores nothing; the class has no variable fields to
            // assign.
            return true;
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local observable fields nothing is registered, so no change ever calls for a
        // rebind.
        return false;
    }

        @Override
        protected void executeBindings() {
            // Only clears the flags under the lock; there are no expressions to evaluate, so the
            // views keep whatever state the activity sets on them.
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
        /**
         * Starts with every bit set; because field initializers run after super returns and before
         * the rest of the constructor, the constructor's invalidateAll then replaces this with
         * 0x1.
         */
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
