/*
 * Grid adapter for media items. Each MediaItem becomes one cell, and Glide fills its image view
 * from the item's path; the cell shows no text.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.pickmedialib.MediaItem;
import com.zenreria.zdzq.R;

/**
 * Media files shown as images in a grid.
 */
public class Tab4Adapter1 extends BaseQuickAdapter<MediaItem, BaseViewHolder> {
    public Tab4Adapter1() {
        super(R.layout.item_media);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MediaItem item) {
        Glide.with(getContext()).load(item.getPath()).into((ImageView) holder.getView(R.id.iv_image));
    }
}
