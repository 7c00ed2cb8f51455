/*
 * Tracks which item positions are checked, in single or multiple choice mode, for a
 * ComplexAdapter. The adapter hands itself over through setAdapter when the manager is installed,
 * forwards taps to onItemClick, and on each bind reads isItemChecked and applies it with
 * bindItemCheckState. Positions stored here are item positions without the header, and the header
 * count is added back whenever the adapter is notified. In single mode putChecked clears the array
 * first, so at most one entry is ever stored.
 */
package cn.selrora.widget.recycle;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceModeManager implements ComplexAdapter.OnItemClickListener {

    private ComplexAdapter mAdapter;

    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    private final int mChoiceMode;

    public ChoiceModeManager(int choiceMode) {
        // Only single and multiple modes are accepted. Any other value, including
        // CHOICE_MODE_NONE, throws.
        if (choiceMode == AbsListView.CHOICE_MODE_SINGLE
                || choiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
            mChoiceMode = choiceMode;
        } else {
            throw new RuntimeException("choiceMode must is AbsListView.CHOICE_MODE_SINGLE or AbsListView.CHOICE_MODE_SINGLE");
        }
    }

    void setAdapter(ComplexAdapter adapter) {
        mAdapter = adapter;
    }

    public void clearChoices() {
        mCheckStates.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setItemChecked(int position, boolean value) {
        boolean qureyValue = isItemChecked(position);
        final boolean notify = qureyValue != value;
        // Read before putChecked clears it, so the previously checked row in single mode can be
        // redrawn as unchecked.
        final int oldChecked = getCheckedItemPosition();

        putChecked(position, value);

        if (oldChecked != ListView.INVALID_POSITION && oldChecked != position && mAdapter != null) {
            mAdapter.notifyItemChanged(oldChecked + mAdapter.getHeaderCount());
        }

        // The target row is refreshed only when its state actually changes.
        if (notify && mAdapter != null) {
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderCount());
        }

    }

    @Override
    public void onItemClick(ComplexAdapter adapter, RecyclerView.ViewHolder holder, int position, long id) {
        // Toggles the clicked position: an absent or unchecked position becomes checked.
        boolean value = !mCheckStates.get(position, false);
        final int oldChecked = getCheckedItemPosition();
        putChecked(position, value);
        // The clicked row is updated in place rather than through a notification.
        bindItemCheckState(holder.itemView, value);
        if (oldChecked != ListView.INVALID_POSITION && oldChecked != position) {
            // holder.getAdapterPosition() - position equals the header count, because the click
            // handler passed the adapter position minus the header. For example, with a header, a
            // click on item 3 (adapter 4) notifies oldChecked + 1.
            adapter.notifyItemChanged(oldChecked + holder.getAdapterPosition() - position);
        }
    }

    private void putChecked(int position, boolean value) {
        if (mChoiceMode == AbsListView.CHOICE_MODE_SINGLE) {
            mCheckStates.clear();
        }
        if (value) {
            mCheckStates.put(position, true);
        } else {
            // Unchecked positions are removed rather than stored as false, so size() is the number
            // of checked items.
            mCheckStates.delete(position);
        }
    }

    static void bindItemCheckState(View itemView, boolean isChecked) {
        // Checkable views get setChecked. Any other view shows the state through its activated
        // flag.
        if (itemView instanceof Checkable) {
            ((Checkable) itemView).setChecked(isChecked);
        } else {
            itemView.setActivated(isChecked);
        }
    }

    public int getChoiceMode() {
        return mChoiceMode;
    }

    public boolean isItemChecked(int position) {
        // Positions never stored read as false.
        return mCheckStates.get(position);
    }

    public int getCheckedItemCount() {
        return mCheckStates.size();
    }

    public int getCheckedItemPosition() {
        if (mChoiceMode == AbsListView.CHOICE_MODE_SINGLE && mCheckStates.size() == 1) {
            return mCheckStates.keyAt(0);
        }
        return ListView.INVALID_POSITION;
    }

    public SparseBooleanArray getCheckedItemPositions() {
        // The internal array itself is returned, so changes to it alter the manager's state.
        return mCheckStates;
    }

    public List<Integer> getCheckedItemPositionList() {
        List<Integer> store = new ArrayList<>(mCheckStates.size());
        int size = mCheckStates.size();
        for (int i = 0; i < size; i++) {
            int key = mCheckStates.keyAt(i);
            // Keeps only keys whose value is true.
            if (mCheckStates.get(key)) {
                store.add(key);
            }
        }
        return store;
    }
}
