package com.valtetor.v2code.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link SmartRecyclerAdapter}: caches the row's views by id, offers small setters,
 * and reports a click on the row with its adapter position.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final SparseArray<View> views = new SparseArray<>();
    private final OnItemClickListener listener;

    public SmartViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // a row being removed has no position any more
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(v, position);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View findViewById(int id) {
        return findView(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        this.<TextView>findView(id).setText(text);
        return this;
    }

    public SmartViewHolder image(int id, int resId) {
        this.<ImageView>findView(id).setImageResource(resId);
        return this;
    }
}
