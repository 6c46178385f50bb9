/*
 * Saves a Bitmap as a JPEG in a pe2recharge folder under the public Pictures directory. It then
 * either opens a share chooser for that file or shows a toast with its path. getInstance creates
 * the single instance on its first call. The instance holds no state, so the result of saveImage
 * depends only on its arguments.
 */
package com.service.pe2recharge.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private static FileUtil mInstance;

    public static FileUtil getInstance() {
        if (mInstance == null) {
            mInstance = new FileUtil();
        }
        return mInstance;
    }

    /**
     * Writes the bitmap as Pictures/pe2recharge/&lt;fileName&gt;.jpg, then shares it, or tells where it
     * was saved.
     */
    public void saveImage(Activity activity, Bitmap bitmap, String fileName, boolean isShare) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pe2recharge");
        File file = new File(dir, fileName + ".jpg");
        // The folder is created before the stream opens so the file has a parent to go in; it does
        // nothing when the folder already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the top JPEG setting, though JPEG compression still loses some
            // detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Try After Sometime", Toast.LENGTH_LONG).show();
            // Returning here means no share and no "saved" message point at a file that was not
            // written.
            return;
        }
        if (isShare) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // The file URI is the share's payload; the chooser title is what the user sees above
            // the target apps.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            activity.startActivity(Intent.createChooser(share, "Share Receipt"));
        } else {
            Toast.makeText(activity, "Receipt saved: " + file.getPath(), Toast.LENGTH_LONG).show();
        }
    }
}
