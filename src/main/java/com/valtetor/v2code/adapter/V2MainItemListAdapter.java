/*
 * Adapter for the home screen's item icons; it shows each icon and marks the checked ones.
 */
package com.valtetor.v2code.adapter;

import com.valtetor.printer.R;
import com.valtetor.v2code.adapter.base.SmartRecyclerAdapter;
import com.valtetor.v2code.adapter.base.SmartViewHolder;
import com.valtetor.v2code.entity.V2MainDrawItemEntity;

/**
 *首页主 item 图适配器
 */
public class V2MainItemListAdapter extends
        SmartRecyclerAdapter<V2MainDrawItemEntity> {
    public V2MainItemListAdapter() {
        super(R.layout.v2_item_main_item);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, V2MainDrawItemEntity model, int position) {
        holder.image(R.id.iv, model.icon);
        // The check mark and the icon both get the selected state, so their state-based drawables
        // switch together.
        holder.findView(R.id.iv_select).setSelected(model.isCheck());
        holder.findView(R.id.iv).setSelected(model.isCheck());
    }
}
