package helper;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;

import java.io.File;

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
