package com.zenreria.pickmedialib;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the media-picker library's file helpers: lists the media files of a folder and
 * deletes one.
 */
public class MediaUtils {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm");

    public interface Callback {
        void onResult(List<MediaItem> items);
    }

    /** Lists the folder's images, and its videos too when includeVideo is set, by name. */
    public static void loadMedia(Context context, String dir, boolean includeVideo, Callback callback) {
        List<MediaItem> items = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                String extension = name.substring(name.lastIndexOf('.') + 1);
                if (file.isFile() && (IMAGES.contains(extension) || includeVideo && VIDEOS.contains(extension))) {
                    items.add(new MediaItem(file.getAbsolutePath()));
                }
            }
        }
        callback.onResult(items);
    }

    public static boolean deleteMedia(Context context, String path) {
        return new File(path).delete();
    }
}
