package com.zenreria.zdzq.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b;

/**
 * Same as CancelOption, for the image-delete dialog.
 */
final class CancelOptionSecond implements b.b_2 {
    static final CancelOptionSecond INSTANCE = new CancelOptionSecond();

    @Override
    public final void a(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
