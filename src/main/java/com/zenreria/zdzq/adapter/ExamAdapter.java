/*
 * Renders each ExamModel as a page whose option views are built at bind time, and keeps the
 * answers inside the adapter. A tap goes through answer, which stores the letter, adds to the
 * right or wrong counter, writes to ExamDao, rebinds that page and then notifies the listener.
 * Nothing here resets the counters or clears choices, so both last as long as the adapter.
 */
package com.zenreria.zdzq.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreria.zdzq.R;
import com.zenreria.zdzq.data.ExamDao;
import com.zenreria.zdzq.entity.ExamModel;

import java.util.HashMap;
import java.util.Map;

/**
 * One page per question. A tap on an option answers it once: the choice is marked right or wrong,
 * practice and wrong answers are recorded, and the listener gets the running counts. With
 * setShowAnswer(true), an answered page also shows the right answer and the analysis.
 */
public class ExamAdapter extends BaseQuickAdapter<ExamModel, BaseViewHolder> {
    public interface OnAnswerListener {
        void onAnswer(int correctCount, int errorCount);
    }

    /**
     * ExamModel overrides neither equals nor hashCode, so a key matches only the same object. A
     * freshly loaded copy of an answered question therefore counts as unanswered.
     */
    private final Map<ExamModel, String> choices = new HashMap<>();
    private OnAnswerListener onAnswerListener;
    private boolean showAnswer;
    private int correctCount;
    private int errorCount;

    public ExamAdapter() {
        super(R.layout.item_exam);
    }

    public void setOnAnswerListener(OnAnswerListener onAnswerListener) {
        this.onAnswerListener = onAnswerListener;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ExamModel item) {
        String choice = choices.get(item);
        boolean reveal = showAnswer && choice != null;
        holder.setText(R.id.tv_title, item.getTitle());
        LinearLayout options = holder.getView(R.id.ll_options);
        // Pages are recycled, so the option views left from the previous question are cleared
        // before rebuilding.
        options.removeAllViews();
        // For selection "A、x#B、y" with answer B, choosing A colours A red. With showAnswer on, B
        // is also coloured green.
        for (String option : item.getSelection().split("#")) {
            String letter = option.substring(0, 1);
            TextView view = new TextView(getContext());
            view.setText(option);
            view.setTextSize(16);
            view.setPadding(0, 24, 0, 24);
            if (letter.equals(choice)) {
                view.setTextColor(letter.equals(item.getAnswer()) ? Color.parseColor("#2E7D32") : Color.parseColor("#D32F2F"));
            } else if (reveal && letter.equals(item.getAnswer())) {
                view.setTextColor(Color.parseColor("#2E7D32"));
            }
            // Only an unanswered page takes taps, so each question object is answered once per
            // adapter.
            if (choice == null) {
                view.setOnClickListener(v -> answer(item, letter));
            }
            options.addView(view);
        }
        holder.setText(R.id.tv_answer, "答案：" + item.getAnswer())
                .setGone(R.id.tv_answer, !reveal)
                .setText(R.id.tv_analysis, "解析：" + item.getAnalysis())
                .setGone(R.id.tv_analysis, !reveal);
    }

    private void answer(ExamModel item, String letter) {
        choices.put(item, letter);
        if (letter.equals(item.getAnswer())) {
            correctCount++;
        } else {
            errorCount++;
            ExamDao.addWrongQuestion(item);
        }
        ExamDao.updatePracticeTimes(item);
        // Only the answered page is rebound. That rebind shows the colours and, when reveal holds,
        // the answer and analysis.
        notifyItemChanged(getItemPosition(item));
        if (onAnswerListener != null) {
            onAnswerListener.onAnswer(correctCount, errorCount);
        }
    }
}
