package com.zenreria.pickmedialib;

import java.util.List;

/**
 * Replacement for the media-picker library's result: the picked items, empty when cancelled.
 */
public class PickerMediaResult {
    private final List<MediaItem> items;

    PickerMediaResult(List<MediaItem> items) {
        this.items = items;
    }

    public boolean isSuccess() {
        return !items.isEmpty();
    }

    public List<MediaItem> getItems() {
        return items;
    }
}
