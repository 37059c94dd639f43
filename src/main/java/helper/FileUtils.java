package helper;

import android.app.ActivityOptions;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.WallpaperDBItem;

import java.io.File;
import java.util.Arrays;

public class FileUtils {

    /**
     * Starts the app's launch intent, growing from the view, and records the launch. An app with
     * no launch intent (uninstalled meanwhile) is left alone.
     */
    public static void startApp(Context context, App app, View view) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent, ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        Application.getInstance().getDatabaseHelper().addRecentApp(app.getPackageName());
    }

    /**
     * DEVICE: the device's wallpaper; SHUFFLE and SINGLE: the first image (by name) in
     * files/wallpaper/<id>/. null when there is none.
     */
    public static Bitmap getLsWallpaperBitmap(Context context, WallpaperDBItem item) {
        if (item.getLsWallpaperStyle() == LsWallpaperHelper.LsWallpaperStyle.DEVICE) {
            try {
                Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
                return wallpaper instanceof BitmapDrawable ? ((BitmapDrawable) wallpaper).getBitmap() : null;
            } catch (Exception | LinkageError e) {
                // Reading it needs a permission that the launcher may not hold; a host without the
                // wallpaper service (Robolectric on SDK 35) can't load WallpaperManager at all.
                return null;
            }
        }
        File[] files = new File(context.getFilesDir(), "wallpaper/" + item.getId()).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File file : files) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Deletes the folder with everything in it; a missing folder is left alone.
     */
    public static void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file);
            }
        }
        folder.delete();
    }
}
