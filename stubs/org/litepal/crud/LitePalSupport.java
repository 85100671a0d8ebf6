package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Replacement for LitePal's row base class: save() stores the row through LitePal.
 */
public class LitePalSupport {
    public boolean save() {
        return LitePal.save(this) > 0;
    }
}
