package com.torviDex.sbcw_1AdeG8MGIHOooM.screen;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.graphics.ScreenAction;
import app.wallpaper.LiveWallpaperScene;

/**
 * Follows screen off, screen on and unlock. The screen counts as enabled once it is on and
 * unlocked; becoming enabled while the scene is active restarts the paused screen actions, so
 * sound does not come back on the lock screen.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

	private final LiveWallpaperScene scene;
	/**
	 * Starts true, so the screen counts as enabled before any broadcast arrives.
	 */
	private boolean enabled = true;

	public ScreenStateReceiver(LiveWallpaperScene scene) {
		this.scene = scene;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// Only the flag changes here. Nothing is paused by this receiver.
			enabled = false;
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			setEnabled();
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// While the keyguard is showing, this waits for USER_PRESENT. A missing keyguard
			// service counts as unlocked.
			KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			if (keyguard == null || !keyguard.isKeyguardLocked()) {
				setEnabled();
			}
		}
	}

	private void setEnabled() {
		enabled = true;
		// Actions resume only while the scene is active. Otherwise they stay paused until a later
		// enable.
		if (scene.isActive()) {
			ScreenAction.resumeAll();
		}
	}
}
