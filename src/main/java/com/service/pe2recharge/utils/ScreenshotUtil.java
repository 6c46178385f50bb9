package com.service.pe2recharge.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ScreenshotUtil {
    private static ScreenshotUtil mInstance;

    public static ScreenshotUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ScreenshotUtil();
        }
        return mInstance;
    }

    /** The view drawn into a bitmap of its size; null while it has not been laid out. */
    public Bitmap takeScreenshotForView(View view) {
        // createBitmap throws for a zero width or height, hence null before layout.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
