package app.install;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * utility class for checking the installation status of applications on the device.
 */
public final class AppInstallChecker {
    /**
     * checks if the external storage is mounted and available.
     *
     * @return true if the external storage is mounted, false otherwise
     */
    public static boolean isStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so a read-only mount reports a
        // different state and counts as not mounted here.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * checks if the google play store (vending) app is installed on the device.
     *
     * @param ctx the context used to check the package installation
     * @return true if the google play store app is installed, false otherwise
     */
    public static boolean isVendingInstalled(Context ctx) {
        return isPackageInstalled(ctx, "com.android.vending");
    }

    /**
     * checks if a package with the given name is installed on the device.
     *
     * @param ctx the context used to check the package installation
     * @param pkgName the package name to check for installation
     * @return true if the package is installed, false otherwise
     */
    public static boolean isPackageInstalled(Context ctx, String pkgName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            // Flags 0 asks for no extra metadata because only existence matters. A missing package
            // raises NameNotFoundException, which becomes false instead of propagating.
            pm.getApplicationInfo(pkgName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
