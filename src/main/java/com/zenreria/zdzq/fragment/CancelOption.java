/*
 * Dialog action that only dismisses the dialog; Tab4Fragment uses its single INSTANCE as the first
 * action of the record-deletion confirmation.
 */
package com.zenreria.zdzq.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelOption implements QMUIDialogAction.ActionListener {
    static final CancelOption INSTANCE = new CancelOption();

    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
