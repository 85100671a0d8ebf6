package com.zenreria.pickmedialib;

/**
 * Replacement for the media-picker library's item (the maker's own library, not served): one
 * media file on disk.
 */
public class MediaItem {
    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
