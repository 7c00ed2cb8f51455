package com.valtetor.v2code.entity;

import android.view.View;

/**
 * One image cell of the sticker pages: its URL (asset, file or web) and who hears its click. An
 * empty URL marks a blank padding cell.
 */
public class ImageViewInfo {

    private final String url;
    private final OnItemEventListener<ImageViewInfo> onItemClickListener;

    public ImageViewInfo(String url, OnItemEventListener<ImageViewInfo> onItemClickListener) {
        this.url = url;
        this.onItemClickListener = onItemClickListener;
    }

    public String getUrl() {
        return url;
    }

    public void onItemClick(View view) {
        if (onItemClickListener != null) onItemClickListener.onItemEvent(this);
    }

    @Override
    public String toString() {
        return "ImageViewInfo{url='" + url + "'}";
    }
}
