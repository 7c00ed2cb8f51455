/*
 * Adapter for a file list that shows each file's name and a timestamp, and marks chosen files.
 */
package com.valtetor.v2code.adapter;

import com.valtetor.printer.R;
import com.valtetor.v2code.adapter.base.SmartRecyclerAdapter;
import com.valtetor.v2code.adapter.base.SmartViewHolder;
import com.valtetor.v2code.entity.DisplayFile;
import com.valtetor.v2code.utils.DateTimeUtil;

import java.util.Date;

/**
 * 文件列表适配器
 */
public class V2FileListAdapter extends SmartRecyclerAdapter<DisplayFile> {
    public V2FileListAdapter() {
        super(R.layout.v2_item_filelist);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, DisplayFile model, int position) {
        holder.text(R.id.tv_name, model.getName());
        // The id is read as milliseconds since the epoch, so the file's id also serves as its
        // time.
        holder.text(R.id.tv_time, DateTimeUtil.getFormatDate(new Date(model.getId()), "yyyy-MM-dd HH:mm:ss"));
        // The activated state follows the choice, so the row's state-based drawables can style
        // chosen files.
        holder.findView(R.id.ll_all).setActivated(model.isChoice());
    }
}
