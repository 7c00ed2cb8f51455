package com.valtetor.v2code.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter with one row layout: the subclass binds each item through
 * {@link #onBindViewHolder(SmartViewHolder, Object, int)}.
 */
public abstract class SmartRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int layoutId;
    private final List<T> list = new ArrayList<>();
    private SmartViewHolder.OnItemClickListener onItemClickListener;

    public SmartRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false),
                // the holder asks on each click, so a listener set later still gets it
                (view, position) -> {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(view, position);
                });
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        onBindViewHolder(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public List<T> getListData() {
        return list;
    }

    /**
     * Replaces the rows with the given items (the items themselves are shared, not copied).
     */
    public SmartRecyclerAdapter<T> refresh(Collection<T> items) {
        list.clear();
        if (items != null) list.addAll(items);
        notifyDataSetChanged();
        return this;
    }

    public SmartRecyclerAdapter<T> setOnItemClickListener(SmartViewHolder.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }
}
