package app.graphics;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.game.core.screen.GameApplication;

/**
 * 震動器操作輔助類別。
 */
public final class VibrationHelper {
    /**
     * This stays null when init ran while the helper was unavailable.
     */
    private static Vibrator vibrator;
    private static boolean enabled = true;

    /**
     * 啟用或停用震動器功能。
     * @param enable True 為啟用。
     */
    public static void setEnabled(boolean enable) {
        // This setting is checked both in init and in every vibrate call.
        enabled = enable;
    }

    public static void init(GameApplication app) {
        // On API 27 (O_MR1), or when disabled, the vibrator is never looked up.
        if (!isAvailable()) return;

        vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 震動。
     * @param duration 震動時間（ms）。
     */
    public static void vibrate(int duration) {
        // The same check as in init. When the helper is unavailable, the call is silently skipped.
        if (!isAvailable()) return;
        vibrator.vibrate(duration);
    }

    private static boolean isAvailable() {
        // Returns false on exactly API level 27, whatever the enabled flag says.
        return (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) && enabled;
    }
}
