/*
 * Adapter for the answer-sheet grid. setTotal replaces the whole list with the numbers 1..total,
 * and each cell shows its number as text, so a total of 47 gives 47 cells, 1 through 47.
 */
package com.zenreria.zdzq.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The question numbers 1..total; position n is question n + 1.
 */
public class AnswerSheetAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public AnswerSheetAdapter() {
        super(R.layout.item_answer_sheet);
    }

    public void setTotal(int total) {
        List<Integer> numbers = new ArrayList<>();
        // A total of zero or less leaves the list empty.
        for (int i = 1; i <= total; i++) {
            numbers.add(i);
        }
        setList(numbers);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        holder.setText(R.id.tv_num, String.valueOf(item));
    }
}
