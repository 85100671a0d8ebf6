/*
 * createIntent stores the context and maxCount that parseResult and pathOf read later, so a result
 * must be parsed by the same instance that built the intent; clip items beyond maxCount are
 * dropped.
 */
package com.zenreria.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the media-picker library's contract: opens the system picker and turns the
 * picked content into file paths (MediaStore's DATA column, or the path of a file Uri).
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    private Context context;
    private int maxCount = 1;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter parameter) {
        this.context = context;
        maxCount = parameter.maxCount;
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(parameter.mimeType)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, parameter.maxCount > 1);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        List<MediaItem> items = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (intent.getClipData() != null) {
                for (int i = 0; i < intent.getClipData().getItemCount() && items.size() < maxCount; i++) {
                    items.add(new MediaItem(pathOf(intent.getClipData().getItemAt(i).getUri())));
                }
            } else if (intent.getData() != null) {
                items.add(new MediaItem(pathOf(intent.getData())));
            }
        }
        return new PickerMediaResult(items);
    }

    private String pathOf(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            String[] column = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getPath();
    }
}
