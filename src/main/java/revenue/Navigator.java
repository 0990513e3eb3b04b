package revenue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the user to the app's store page to rate it: the Play Store app when it is there, else
 * the store's web page.
 */
public class Navigator {

	private final Activity activity;

	public Navigator(Activity activity) {
		this.activity = activity;
	}

	public void rateApp() {
		String packageName = activity.getPackageName();
		try {
			// When no app handles the market scheme this throws, and the web page is opened
			// instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (Exception e) {
			// This call is not caught, so a failure here reaches the caller.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
