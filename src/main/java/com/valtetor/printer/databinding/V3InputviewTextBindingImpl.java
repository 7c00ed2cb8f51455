/*
 * Binds a text-entry panel to a V3TextDrawHelper and a voice-input flag. It routes clicks and text
 * edits to the helper, shows five ObservableBoolean style states as the selected state of buttons,
 * and sets the visibility of the voice button. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, then
 * re-reads and applies only the parts whose bits are set. Listener objects are created once and
 * re-pointed at the current helper on each rebind.
 */
package com.valtetor.printer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import cn.selrora.databinding.ViewBindingAdapter;

import com.valtetor.v2code.view.dragview.drawhelper.V3TextDrawHelper;

public class V3InputviewTextBindingImpl extends V3InputviewTextBinding  {

    /**
     * Both tables stay null, so the layout has no included layouts and no views that are found
     * only by id; each view is reached by its index in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * These views are held only here because the base type exposes no field for them; they are
     * indices 10 and 8 of the mapped array.
     */
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final ImageView mboundView8;
    // listeners
    private OnClickListenerImpl2 mViewClickListener;
    /**
     * Cached adapters: each is created on the first rebind with a non-null helper and reused
     * afterwards, with only its target helper replaced.
     */
    private AfterTextChangedImpl mViewAfterTextChangedListener;
    private OnClickListenerImpl mViewActionDoneClickListener;
    private OnClickListenerImpl1 mViewVoiceInputClickListener;

    public V3InputviewTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 sizes the mapped array, covering indices 0 through 10 used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private V3InputviewTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable slots, matching cases 0 to 4 in onFieldChange
        // and the ids passed to updateRegistration.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.valtetor.v2code.view.EditTextPlus) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.valtetor.v2code.view.InputItemView) bindings[9]
            );
        // Tags are cleared once each view has been found through the array, so the views carry no
        // leftover tag.
        this.btnLineBottom.setTag(null);
        this.btnLineCenter.setTag(null);
        this.btnTextBold.setTag(null);
        this.btnTextItalics.setTag(null);
        this.btnTextRolate90.setTag(null);
        this.content.setTag(null);
        this.llTextStyle.setTag(null);
            this.mboundView0 = (android.widget.LinearLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.mboundView10 = (android.widget.TextView) bindings[10];
            this.mboundView10.setTag(null);
            this.mboundView8 = (android.widget.ImageView) bindings[8];
            this.mboundView8.setTag(null);
        this.tvFont.setTag(null);
        // Links the root view back to this binding, then invalidateAll schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x80 bit. Every mask tested in executeBindings includes 0x80, so
                // this single bit makes each block run, including the one-time filter setup on
                // content.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even one left from an observable callback, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 24 and 22 match the ids each setter passes to notifyPropertyChanged; any other id
        // leaves state untouched and reports false.
        boolean variableSet = true;
        if (24 == variableId) {
            setVoiceInputEnabled((Boolean) variable);
        }
        else if (22 == variableId) {
            setView((V3TextDrawHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVoiceInputEnabled(@Nullable Boolean VoiceInputEnabled) {
        // The value is stored before the bit is set, so a rebind that sees bit 0x20 always reads
        // the new flag.
        this.mVoiceInputEnabled = VoiceInputEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable V3TextDrawHelper View) {
        // Replacing the helper sets 0x40, which re-runs the listener block and re-reads every
        // uiState field, because 0x40 is part of each of those masks.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so slot 0 maps to bold, 1 to
        // lineBottom, 2 to lineCenter, 3 to italics and 4 to rotate90.
        switch (localFieldId) {
            case 0 :
                return onChangeViewUiStateBold((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewUiStateLineBottom((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewUiStateLineCenter((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewUiStateItalics((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewUiStateRotate90((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewUiStateBold(androidx.databinding.ObservableBoolean ViewUiStateBold, int fieldId) {
        // Each of these handlers sets the one bit for its state and returns true only for a
        // whole-value change (fieldId 0); other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewUiStateLineBottom(androidx.databinding.ObservableBoolean ViewUiStateLineBottom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewUiStateLineCenter(androidx.databinding.ObservableBoolean ViewUiStateLineCenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewUiStateItalics(androidx.databinding.ObservableBoolean ViewUiStateItalics, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewUiStateRotate90(androidx.databinding.ObservableBoolean ViewUiStateRotate90, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean voiceInputEnabled = this.mVoiceInputEnabled;
        V3TextDrawHelper view = this.mView;
        V3TextDrawHelper.UiState viewUiState = null;
        ObservableBoolean viewUiStateBold = null;
        ObservableBoolean viewUiStateLineBottom = null;
        ObservableBoolean viewUiStateLineCenter = null;
        ObservableBoolean viewUiStateItalics = null;
        ObservableBoolean viewUiStateRotate90 = null;
        boolean viewUiStateBoldGet = false;
        boolean viewUiStateLineBottomGet = false;
        boolean viewUiStateLineCenterGet = false;
        boolean viewUiStateItalicsGet = false;
        boolean viewUiStateRotate90Get = false;
        OnClickListenerImpl2 viewClickListener = null;
        AfterTextChangedImpl viewAfterTextChangedListener = null;
        OnClickListenerImpl viewActionDoneClickListener = null;
        OnClickListenerImpl1 viewVoiceInputClickListener = null;

        // 0xdf is every bit except 0x20, since the voice flag alone needs none of the helper reads
        // below.
        if ((dirtyFlags & 0xdfL) != 0) {

            // Example: if only bold changes, dirtyFlags is 0x1, so this block is skipped and the
            // listeners stay as they are, while the 0xc1 block re-reads bold. When view is null,
            // all four listeners stay null.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (view != null) {
                        // read view::onClick
                        viewClickListener = (((mViewClickListener == null) ? (mViewClickListener = new OnClickListenerImpl2()) : mViewClickListener).setValue(view));
                        // read view::afterTextChanged
                        viewAfterTextChangedListener = (((mViewAfterTextChangedListener == null) ? (mViewAfterTextChangedListener = new AfterTextChangedImpl()) : mViewAfterTextChangedListener).setValue(view));
                        // read view::onActionDoneClick
                        viewActionDoneClickListener = (((mViewActionDoneClickListener == null) ? (mViewActionDoneClickListener = new OnClickListenerImpl()) : mViewActionDoneClickListener).setValue(view));
                        // read view::onVoiceInputClick
                        viewVoiceInputClickListener = (((mViewVoiceInputClickListener == null) ? (mViewVoiceInputClickListener = new OnClickListenerImpl1()) : mViewVoiceInputClickListener).setValue(view));
                    }
            }

                    // uiState is read whenever any helper-related bit is set, because each style
                    // block below needs it.
                    if (view != null) {
                        // read view.uiState
                        viewUiState = view.uiState;
                    }

            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewUiState != null) {
                        // read view.uiState.bold
                        viewUiStateBold = viewUiState.bold;
                    }
                    // Registering under slot 0 makes later changes to this ObservableBoolean call
                    // onFieldChange case 0. A null value leaves the slot with nothing to observe.
                    updateRegistration(0, viewUiStateBold);

                    if (viewUiStateBold != null) {
                        // With a null helper or uiState, the value stays false, so the button
                        // shows as not selected.
                        viewUiStateBoldGet = viewUiStateBold.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewUiState != null) {
                        // read view.uiState.lineBottom
                        viewUiStateLineBottom = viewUiState.lineBottom;
                    }
                    updateRegistration(1, viewUiStateLineBottom);

                    if (viewUiStateLineBottom != null) {
                        viewUiStateLineBottomGet = viewUiStateLineBottom.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewUiState != null) {
                        // read view.uiState.lineCenter
                        viewUiStateLineCenter = viewUiState.lineCenter;
                    }
                    updateRegistration(2, viewUiStateLineCenter);

                    if (viewUiStateLineCenter != null) {
                        viewUiStateLineCenterGet = viewUiStateLineCenter.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewUiState != null) {
                        // read view.uiState.italics
                        viewUiStateItalics = viewUiState.italics;
                    }
                    updateRegistration(3, viewUiStateItalics);

                    if (viewUiStateItalics != null) {
                        viewUiStateItalicsGet = viewUiStateItalics.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewUiState != null) {
                        // read view.uiState.rotate90
                        viewUiStateRotate90 = viewUiState.rotate90;
                    }
                    updateRegistration(4, viewUiStateRotate90);

                    if (viewUiStateRotate90 != null) {
                        viewUiStateRotate90Get = viewUiStateRotate90.get();
                    }
            }
        }
        // Each style button's selected state is applied only when its own bit, the helper bit or
        // the setup bit is set, mirroring the read masks above.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.btnLineBottom.setSelected(viewUiStateLineBottomGet);
        }
        // A null helper leaves these locals null, so this step also removes the earlier click
        // listeners and text watcher.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.btnLineBottom.setOnClickListener(viewClickListener);
            this.btnLineCenter.setOnClickListener(viewClickListener);
            this.btnTextBold.setOnClickListener(viewClickListener);
            this.btnTextItalics.setOnClickListener(viewClickListener);
            this.btnTextRolate90.setOnClickListener(viewClickListener);
            // Only the after-text-changed hook is installed; the before, on-change and
            // inverse-binding hooks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.content, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewAfterTextChangedListener, (androidx.databinding.InverseBindingListener)null);
            this.mboundView10.setOnClickListener(viewActionDoneClickListener);
            this.mboundView8.setOnClickListener(viewVoiceInputClickListener);
            this.tvFont.setOnClickListener(viewClickListener);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.btnLineCenter.setSelected(viewUiStateLineCenterGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.btnTextBold.setSelected(viewUiStateBoldGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.btnTextItalics.setSelected(viewUiStateItalicsGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.btnTextRolate90.setSelected(viewUiStateRotate90Get);
        }
        // Runs only while bit 0x80 is set, which happens after invalidateAll and not on later
        // changes to state.
        if ((dirtyFlags & 0x80L) != 0) {

                        com.valtetor.v2code.view.InputItemView.setupFilters(this.content, null, true);
        }
            // 0xa0 combines the voice flag bit with the setup bit, so visibility is applied on the
            // first pass even if the flag was never set.
            if ((dirtyFlags & 0xa0L) != 0) {

                ViewBindingAdapter.setVisibility(this.mboundView8, voiceInputEnabled);
            }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private V3TextDrawHelper value;
        /**
         * Returning null for a null helper lets executeBindings pass that null straight to the
         * view, which leaves no listener attached.
         */
        public OnClickListenerImpl2 setValue(V3TextDrawHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Every style button and tvFont share this listener, so the helper's onClick has to
            // tell them apart by the view it receives.
            this.value.onClick(arg0); 
        }
    }
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private V3TextDrawHelper value;
        public AfterTextChangedImpl setValue(V3TextDrawHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Forwards the edited text of content to the helper after each change.
            this.value.afterTextChanged(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private V3TextDrawHelper value;
        public OnClickListenerImpl1 setValue(V3TextDrawHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached only to the voice button at index 8, whose visibility follows
            // voiceInputEnabled.
            this.value.onVoiceInputClick(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private V3TextDrawHelper value;
        public OnClickListenerImpl setValue(V3TextDrawHelper value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached only to the text view at index 10.
            this.value.onActionDoneClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view.uiState.bold
        flag 1 (0x2L): view.uiState.lineBottom
        flag 2 (0x4L): view.uiState.lineCenter
        flag 3 (0x8L): view.uiState.italics
        flag 4 (0x10L): view.uiState.rotate90
        flag 5 (0x20L): voiceInputEnabled
        flag 6 (0x40L): view
        flag 7 (0x80L): null
    flag mapping end*/
}
