/*
 * Adapter for a grid of image previews; each cell loads its item's URL into the image view with
 * Glide.
 */
package com.valtetor.v2code.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtetor.printer.R;
import com.valtetor.v2code.adapter.base.SmartRecyclerAdapter;
import com.valtetor.v2code.adapter.base.SmartViewHolder;
import com.valtetor.v2code.entity.ImageViewInfo;

/**
 * 图像适配器
 */
public class RecyclerViewGridAdapter extends SmartRecyclerAdapter<ImageViewInfo> {

    public RecyclerViewGridAdapter() {
        super(R.layout.adapter_item_image_preview);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, ImageViewInfo model, int position) {
        // Null items leave the recycled cell unchanged, including any image it showed before.
        if (null != model) {
            ImageView iv = (ImageView) holder.findViewById(R.id.iv);
            Glide.with(iv.getContext()).load(model.getUrl()).into(iv);
            // Stores the URL on the view under the iv key, so click handling on the cell can tell
            // which image it shows.
            iv.setTag(R.id.iv, model.getUrl());

        }
    }
}
