/*
 * Adapter for the top rule strip; each cell shows its position.
 */
package com.valtetor.v2code.adapter;

import com.valtetor.printer.R;
import com.valtetor.v2code.adapter.base.SmartRecyclerAdapter;
import com.valtetor.v2code.adapter.base.SmartViewHolder;

/**
 * 上方规则提示适配器
 */
public class V2TopRuleAdapter extends SmartRecyclerAdapter<Integer> {
    public V2TopRuleAdapter() {
        super(R.layout.v2_item_top_rule);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Integer model, int position) {
        // Position 3 shows "3"; the bound Integer value is not used.
        holder.text(R.id.tv, "" + position);
    }
}
