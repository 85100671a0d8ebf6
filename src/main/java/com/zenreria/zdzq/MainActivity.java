/*
 * Home screen that shows the app title and the record tab in the container, and adds two bar
 * buttons. One opens the add screen; the other opens a practice menu that starts ExamActivity in
 * the chosen mode. Setting up the screen also sends the device report.
 */
package com.zenreria.zdzq;

import android.content.Intent;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zenreria.zdzq.activty.AddActivity;
import com.zenreria.zdzq.activty.ExamActivity;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.data.DeviceReporter;
import com.zenreria.zdzq.fragment.Tab4Fragment;

public class MainActivity extends AdActivity {
    /**
     * Menu labels in order: item index which stands for mode which + 1, so the ninth label is mode
     * 9, search.
     */
    private static final String[] MODES = {"题型集训", "判断题", "内部押题", "章节测试", "模拟考试", "历年真题", "错题", "收藏", "搜索"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(R.string.app_name);
        topbar.addRightTextButton("添加", View.generateViewId())
                .setOnClickListener(v -> startActivity(new Intent(context, AddActivity.class)));
        topbar.addRightTextButton("练习", View.generateViewId()).setOnClickListener(v ->
                new QMUIDialog.MenuDialogBuilder(context).addItems(MODES, (dialog, which) -> {
                    dialog.dismiss();
                    // Items 0..7 start modes 1..8 at once, so the fifth item (which 4) starts mode
                    // 5. Only item 8 needs a search text first.
                    if (which < 8) {
                        ExamActivity.Companion.start(context, which + 1);
                    } else {
                        showSearch();
                    }
                }).show());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new Tab4Fragment())
                .commit();
        DeviceReporter.reportDevice();
    }

    /** Mode 9: the text asked for is the searched title. */
    private void showSearch() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder.setTitle("搜索")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // The typed text is read when the confirm action runs, not when the dialog
                    // opens. It is passed as the title with level 1, even when it is empty.
                    ExamActivity.Companion.startWithLevel(context, 9, 1, builder.getEditText().getText().toString());
                })
                .show();
    }
}
