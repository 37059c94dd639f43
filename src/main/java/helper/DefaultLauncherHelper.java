package helper;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import com.ralrefen.openlauncher.activity.tmp.ActivitySetDefaultLauncher;

/**
 * Whether this app is the default home app, and the ways to make it so.
 */
public class DefaultLauncherHelper {
    private static final int REQUEST_HOME_ROLE = 1;

    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Reports 1 when this app is the default home; else starts ActivitySetDefaultLauncher and
     * reports 2.
     */
    public static void checkDefaultLauncher(Context context, DefaultLauncherListener listener) {
        if (isDefaultLauncher(context)) {
            listener.onResult(1);
            return;
        }
        context.startActivity(new Intent(context, ActivitySetDefaultLauncher.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        listener.onResult(2);
    }

    /**
     * Reports 1 when this app is the default home; else opens Android's own screen for choosing the
     * home app (the home role request where the platform has roles) and reports 2.
     */
    public static void requestDefaultLauncher(Activity activity, DefaultLauncherListener listener) {
        if (isDefaultLauncher(activity)) {
            listener.onResult(1);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.startActivityForResult(activity.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_HOME), REQUEST_HOME_ROLE);
        } else {
            activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        }
        listener.onResult(2);
    }

    public static void setDefaultLauncher(Context context, boolean isDefault) {
        AppSettings.getInstance().setDefaultLauncher(isDefault);
    }

    public interface DefaultLauncherListener {
        /**
         * 1: this app is the default home; 2: it is not.
         */
        void onResult(int result);
    }
}
