package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

/**
 * Replacement for the image-preview library (not served): shows one image file full screen.
 * Tapping the image closes it when click-close is on; a close button shows when asked for.
 */
public class ImagePreview {
    private Context context;
    private String image;
    private boolean enableClickClose;
    private boolean showCloseButton;

    public static ImagePreview getInstance() {
        return new ImagePreview();
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public void start() {
        context.startActivity(new Intent(context, ImagePreviewActivity.class)
                .putExtra("image", image)
                .putExtra("enableClickClose", enableClickClose)
                .putExtra("showCloseButton", showCloseButton));
    }
}
