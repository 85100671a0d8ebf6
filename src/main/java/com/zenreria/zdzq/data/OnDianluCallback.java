/*
 * Callback interface whose one method hands the chosen dianlu object to the implementer.
 */
package com.zenreria.zdzq.data;

import com.zenreria.zdzq.entity.dianlu;

public interface OnDianluCallback {
    void onDianluSelected(dianlu dianlu);
}
