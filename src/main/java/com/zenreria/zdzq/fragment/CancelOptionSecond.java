/*
 * Dialog action that only dismisses the dialog; Tab4Fragment uses its single INSTANCE as the first
 * action of the media-deletion confirmation.
 */
package com.zenreria.zdzq.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelOptionSecond implements QMUIDialogAction.ActionListener {
    static final CancelOptionSecond INSTANCE = new CancelOptionSecond();

    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
