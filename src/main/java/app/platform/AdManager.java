package app.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks the player for a line of text in a dialog: the message, a text field filled with the
 * default reply, OK and Cancel. OK reports the text, Cancel reports a failure.
 */
public class AdManager {

	public interface Listener {
		void onFailure();

		void onSuccess(String msg);
	}

	private final Activity activity;

	public AdManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The extra argument is not read by this method.
	 */
	public void show(final Listener listener, final String message, final String defaultReply, final Object extra) {
		// The dialog is built and shown on the UI thread, so show can be called from any thread;
		// the listener also runs there.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText input = new EditText(activity);
				// A null default leaves the text field empty.
				if (defaultReply != null) {
					input.setText(defaultReply);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message);
				builder.setView(input);
				// Back and outside touches cannot close the dialog, so it ends only through OK or
				// Cancel and the listener hears one of them.
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onSuccess(input.getText().toString());
					}
				});
				builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onFailure();
					}
				});
				builder.show();
			}
		});
	}
}
