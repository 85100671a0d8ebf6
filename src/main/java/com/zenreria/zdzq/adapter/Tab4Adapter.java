/*
 * Binds saved WdddtModel records to item_record rows. Glide loads the image from the record's path
 * into the image view, and the title and content fields fill the two text views.
 */
package com.zenreria.zdzq.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.R;
import com.zenreria.zdzq.entity.WdddtModel;

/**
 * Saved records: image, title and notes.
 */
public class Tab4Adapter extends BaseQuickAdapter<WdddtModel, BaseViewHolder> {
    public Tab4Adapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WdddtModel item) {
        Glide.with(getContext()).load(item.path).into((ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_content, item.content);
    }
}
