/*
 * Adapter for the view buttons in settings; it uses the same item layout as the home item list and
 * adds a red dot badge.
 */
package com.valtetor.v2code.adapter;

import android.content.Context;
import android.view.View;

import com.valtetor.printer.R;
import com.valtetor.v2code.adapter.base.SmartRecyclerAdapter;
import com.valtetor.v2code.adapter.base.SmartViewHolder;
import com.valtetor.v2code.entity.V2MainDrawItemEntity;

/**
 *查看item的适配器
 * 主要给设置中的不同查看按钮使用
 */
public class V2SettingItemListAdapter extends
        SmartRecyclerAdapter<V2MainDrawItemEntity> {
    /**
     * Only checked for null; an adapter built with the no-argument constructor never shows red
     * dots.
     */
    Context context;

    public V2SettingItemListAdapter() {
        super(R.layout.v2_item_main_item);
    }

    public V2SettingItemListAdapter(Context context) {
        super(R.layout.v2_item_main_item);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, V2MainDrawItemEntity
            model, int position) {
        holder.image(R.id.iv, model.icon);
        holder.findView(R.id.iv_select).setSelected(model.isCheck());
        holder.findView(R.id.iv).setSelected(model.isCheck());

        // 红点仅在有 context 时显示
        if (model.isRedDot() && context != null) {
            holder.findView(R.id.iv_red).setVisibility(View.VISIBLE);
        } else {
            // Hiding explicitly matters because views are recycled: a row that showed a dot must
            // not keep it for the next item.
            holder.findView(R.id.iv_red).setVisibility(View.GONE);
        }
    }

}
