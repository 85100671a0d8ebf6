package com.zenreria.pickmedialib;

/**
 * Replacement for the media-picker library's request: which media kind and how many items.
 */
public class PickerMediaParameter {
    String mimeType = "*/*";
    int maxCount = 1;

    public PickerMediaParameter images() {
        mimeType = "image/*";
        return this;
    }

    public PickerMediaParameter maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }
}
