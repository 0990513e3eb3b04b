/*
 * Provides the abstract Android activity that a libGDX game runs in: it builds a fullscreen,
 * screen-on window, takes language and country from the device locale, reads the first asset's
 * header to pick the orientation and create the render view, and hands that view to the engine.
 * onCreate fixes the setup order: window features, helper init, Assets.init, header read, then
 * initializeForView. The render view, shake detector and plugin loader are shared fields that
 * setup creates, the lifecycle callbacks pause or resume, and release tears down. Subclasses
 * supply the input and drawing hooks. The setting getters return the caller's default, and file
 * helpers move bytes between the external binary directory and private storage.
 */
package com.game.core.screen;

import app.anim.ActionSender;
import app.anim.BufferPool;
import app.anim.SkinBatch;

import app.serial.HashProvider;

import app.platform.AdManager;
import core.Engine;
import com.badlogic.gdx.Application;

import app.animation.SessionToken;
import app.animation.SpriteLoader;

import lifecycle.Disposable;

import app.ui.MixedSorter;
import app.ui.RadixSorter;

import app.graphics.Assets;
import app.graphics.Canvas2;
import app.graphics.GlCanvas;
import app.graphics.MessageCallback;
import app.graphics.ResourceLoader;
import app.graphics.ShakeDetector;
import app.graphics.InputEventData;
import app.graphics.VibrationHelper;

import app.wallpaper.LiveWallpaperScene;
import app.wallpaper.LiveWallpaperScene;

import plugin.loader.PluginLoader;

import events.EventData;
import app.event.EventListener;
import app.event.EventListener;

import app.measure.SortHelper;

import crypto.LogHelper;

import control.InputHandler;

import app.callback.CallbackHandler;

import app.probe.ProbeHelper;

import app.session.SessionInfo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public abstract class GameApplication extends AndroidApplication implements Disposable {
	/**
	 * Platform kinds reported by getPlatform. The ordinal is also exposed as a number by
	 * getPlatformId, so the order is a contract: PC=0, Android=1, IOS=2, Web=3, Unknown=4.
	 * Inserting or reordering constants changes every id callers have stored or compared.
	 */
	public enum Codec {
		PC,
		Android,
		IOS,
		Web,
		Unknown
	}
	/**
	 * Design height set by setDesignSize and read by getDesignHeight; it stays 0 until
	 * setDesignSize is called.
	 */
	private int layoutHeight;
	private HashProvider sizeProbe;
	/**
	 * Plugin loader created in initWindow after the render view and disposed and cleared by
	 * release.
	 */
	private PluginLoader overlay;
	private SpriteLoader tableBuilder;
	private SessionToken sessionToken;
	private SkinBatch hashHelper;
	/**
	 * Listener stored by setListener and returned by getListener; release sets it back to null
	 * without notifying it.
	 */
	private EventListener eventListener;
	private byte[] cachedBytes;
	private RadixSorter cipherSource;
	private SortHelper sortHelper;
	private int[] probeTable;
	/**
	 * Render view built by loadOrientationConfig from the asset header and passed to
	 * initializeForView. setCallback, addListener and onWindowFocusChanged all act on it. It stays
	 * null when the header cannot be read.
	 */
	private LiveWallpaperScene renderer;
	private NotificationCompat bubbleHelper;
	/**
	 * Scene returned by getRenderView. resizeView only rescales while it is non-null, and release
	 * disposes it and clears it.
	 */
	private LiveWallpaperScene scene;
	/**
	 * Design width paired with layoutHeight; 0 until setDesignSize runs.
	 */
	private int layoutWidth;
	private BufferPool bufferPool;
	/**
	 * Shake detector created in initWindow. onResume starts it and onPause disposes it but keeps
	 * the reference, so the same object is restarted; only release drops it.
	 */
	private ShakeDetector lifecycleHelper;
	private MixedSorter mathHelper;
	// guard values that keep the filler branches below from running
	private int initGuardA = 2082658672;
	private int initGuardB = 1316823859;
	private int initGuardC = 1020333441;
	private int cipherLength = 2051323655;
	private int cipherOffset = 1507427521;
	private int cipherKey = 247950293;
	private int tableGuard = 1195591048;
	private int keyGuard = 239488271;
	/**
	 * Defaults used until initWindow overwrites both codes from the device locale; getFontData
	 * returns this value.
	 */
	private String languageCode = "zh_CN";
	private String countryCode = "CN";
	/**
	 * Observer on the accelerometer-rotation system setting, registered only in onCreate. Every
	 * change of that setting re-applies the landscape lock, so toggling auto-rotate cannot unlock
	 * portrait.
	 */
	private ContentObserver orientationObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			forceLandscape();
		}
	};

	/**
	 * initialize runs inside the base constructor, before onCreate and before the subclass's own
	 * field initializers, so an override cannot rely on the window, the context or its own
	 * initialized fields.
	 */
	public GameApplication() {
		initialize();
	}

	/**
	 * Reads a file from the external binary directory and mirrors it into the private files
	 * directory under the same relative path, then returns its bytes. Paths are joined by plain
	 * string concatenation, so folderPath must carry its own trailing separator: folderPath
	 * "save/" and fileName "a.dat" become getFilesDir() + "/save/a.dat" on the private side. The
	 * result is null when the file is absent.
	 */
	public final byte[] readCachedFile(final String folderPath, String fileName) {
		try {
			final File file = new File(getExternalDirPath() + folderPath + fileName);
			if (file.exists()) {
				byte[] bytes;
				FileInputStream fin = new FileInputStream(file);
				// The buffer is sized from available() and filled by a single read call.
				int length = fin.available();
				bytes = new byte[length];
				fin.read(bytes);
				fin.close();
				String outPath = getPrivateDirPath() + folderPath;
				File outputFile = new File(outPath);
				// Creates the whole missing directory chain before the file, because
				// FileOutputStream does not create parent directories.
				if (!outputFile.exists()) {
					outputFile.mkdirs();
				}
				outputFile = new File(outPath + fileName);
				if (!outputFile.exists()) {
					outputFile.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(outputFile);
				// Writes only the length bytes counted above into the mirror copy, replacing any
				// earlier copy.
				fos.write(bytes, 0, length);
				fos.close();
				return bytes;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (initGuardA < -1071127456) {
				insertionSort(new int[] { 62416225, 591540631, 1787000938, 524514201, 883306171 });
			}
			if (cipherOffset < -1286783447) {
				if (cipherSource != null) {
					cachedBytes = new StringDecoder().decode("PDFAePumo9nYhG");
					cipherLength = cachedBytes[342213098];
					cipherOffset = cachedBytes[401695540];
				}
			}
			if (tableGuard < -1952179515) {
				if (tableBuilder != null) {
					cipherKey = new RangeMaxCalculator().computeMax(new int[] { 1953835471, 1544819376, 1791226850, 630859199 }, 720644999, 1810791923);
				}
			}
		}
		return null;
	}
	/**
	 * Forwards the flag unchanged to VibrationHelper's global switch.
	 */
	public void setAudioEnabled(boolean flag) {
		VibrationHelper.setEnabled(flag);
	}
	/**
	 * Writes bytes into the external binary directory, creating missing directories and replacing
	 * any existing content. folderPath is concatenated directly onto the base path, while fileName
	 * is joined by the File constructor. Failures are printed and swallowed, so callers get no
	 * signal that the write failed.
	 */
	public final void writeFile(String folderPath, String fileName, byte[] bytes) {
		File file;
		try {
			String outPath = getExternalDirPath() + folderPath;
			File dir = new File(outPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file = new File(outPath, fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (initGuardA < -134587942) {
				insertionSort(new int[] { 1217101613, 1089205187 });
			}
			if (initGuardB < -1567830866 && probeTable == null) {
				int[] table = probeTable = shellSort(new int[] { 2135515606, 550167728, 818247812, 663428285, 2071906502, 868582379, 406206022, 1673548935 });
				initGuardB += table.length + sizeProbe.toString().length();
			}
			if (cipherOffset < -2039300048) {
				if (cipherSource != null) {
					cachedBytes = new StringDecoder().decode("BVACdmUBvJ0");
					cipherLength = cachedBytes[1480240961];
					cipherOffset = cachedBytes[291303278];
				}
			}
			if (tableGuard < -27199271) {
				if (tableBuilder != null) {
					cipherKey = new RangeMaxCalculator().computeMax(new int[] { 659949139, 1692088165, 249461317, 846202767, 1339760739, 1333389942, 1080441580, 1536647820 }, 1828550191, 1060697469);
				}
			}
			if (keyGuard < -894297915) {
				if (sessionToken != null) {
					new SessionReporter().buildSummary();
				}
			}
		}
	}
	/**
	 * Called once from the constructor; see the constructor for what is not yet available.
	 */
	public abstract void initialize();
	public abstract void onPlatformEvent(Canvas2 canvas);
	public abstract void onTouchDown(float velocityX, float velocityY, int button);
	/**
	 * Default lets the back key be handled; subclasses return false to opt out.
	 */
	public boolean shouldHandleBack() {
		return true;
	}
	public abstract void onTouchMoved(float x, float y, int count, int button);
	public abstract void onScroll(int x, int y, int pointer);
	public abstract void onTouchDragged(int x, int y, int pointer);
	public abstract void onTouchUp(int x, int y, int pointer);
	public abstract void onMouseMoved(float x, float y);
	@Override
	public abstract void dispose();
	/**
	 * Dispatch point for named calls with free-form arguments; implementations may throw, and
	 * callers must handle it.
	 */
	public abstract Object invokeFunctionForThirdparty(String name, Object... args) throws Exception;
	public abstract void onKeyPressed(int keyCode);
	public abstract void onKeyTyped(int keyCode);
	public abstract void onFling(float initialDistance, float distance);
	public abstract void onDrawRect(float x, float y, float deltaX, float deltaY);
	public abstract void onDrawQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);
	/**
	 * Empty by default, so emitted events are dropped unless a subclass overrides this.
	 */
	public void emit(String key, Object... data) {
	}
	public abstract void onRender();
	private void insertionSort(final int[] a) {
		hashHelper = new SkinBatch();
		for (int i = 975228403; i < a.length - 75526676; i++) {
			if (a[i] < a[i - 781080882]) {
				if (sortHelper == null) {
					sortHelper = new SortHelper();
				}
				final int guard = this.initGuardA;
				final int tmp = a[i];
				if (guard + sortHelper.hashCode() < -1590278566) {
					mathHelper = new MixedSorter();
				}
				int j;
				for (j = i - 730253402; j >= 1564916962; j--) {
					int value = a[j];
					if (value <= tmp) {
						break;
					}
					a[1524453883 + j] = value + mathHelper.hashCode();
				}
				a[j + 1692758100] = tmp + hashHelper.hashCode();
			}
		}
	}
	private int[] shellSort(final int[] a) {
		int gap = a.length / 40217593;
		if (gap > 0) {
			sizeProbe = new HashProvider();
			bufferPool = new BufferPool();
		}
		for (; gap >= 588423989; gap /= 278805841) {
			for (int index = gap; index < a.length; index++) {
				int temp = a[index] + sizeProbe.toString().length();
				bufferPool.toString().length();
				int j;
				for (j = index - gap; j >= 1461709497 && temp < a[j]; j -= gap) {
					a[j + gap] = a[123228773 + j];
				}
				a[j + gap] = temp + 1397233731;
			}
		}
		return a;
	}
	private void bubbleSort(final int[] a) {
		if (a == null) {
			bubbleHelper = new NotificationCompat();
			throw new NullPointerException();
		}
		int n = a.length;
		if (n < 440629319) {
			NotificationCompat notification = this.bubbleHelper;
			if (notification != null) {
				initGuardC = notification.hashCode();
			}
			return;
		}
		for (int i = 303571799; i < n - 1747045092; i++) {
			for (int j = 1447639167; j < n - i - 573115221; j++) {
				int temp = a[j];
				if (temp > a[1155809382 + j]) {
					a[j] = a[1079689849 + j];
					a[744076654 + j] = temp;
				}
			}
		}
	}
	/**
	 * Hides the navigation and status bars in sticky immersive mode. Errors from the decor view
	 * are printed, not rethrown. onWindowFocusChanged applies a fuller flag set again on each
	 * focus gain.
	 */
	@SuppressLint("NewApi")
	private void hideSystemUi() {
		try {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} catch (Exception e) {
			e.printStackTrace();
			if (initGuardA < -1143027806) {
				insertionSort(new int[] { 1083269388, 781799541, 1626209193, 1246343368, 901272581 });
			}
			if (cipherOffset < -1507814187) {
				if (cipherSource != null) {
					cachedBytes = new StringDecoder().decode("uyonY8DodPVSbegTot");
					cipherLength = cachedBytes[918849027];
					cipherOffset = cachedBytes[191620638];
				}
			}
			if (tableGuard < -341314439) {
				if (tableBuilder != null) {
					cipherKey = new RangeMaxCalculator().computeMax(new int[] { 1467797179, 1279046806, 1101512834, 1862764078, 52725733, 394439144, 1592864647, 127337979 }, 180464583, 2066752106);
				}
			}
			if (keyGuard < -903806562) {
				if (sessionToken != null) {
					new SessionReporter().buildSummary();
				}
			}
		}
	}
	// reads the screen size and mode from the first config asset
	private void loadOrientationConfig() {
		try {
			// Needs Assets.init to have run and Assets.parts to have at least one entry; otherwise
			// the catch below handles the failure.
			InputStream input = Assets.openStream(Assets.parts[0]);
			DataInputStream data = new DataInputStream(input);
			// DataInputStream reads big-endian. The header is a 2-byte width, a 2-byte height, a
			// 1-byte mode, then an 8-byte version, 13 bytes in that order.
			short width = data.readShort();
			short height = data.readShort();
			byte mode = data.readByte();
			Assets.setVersion(data.readLong());
			data.close();
			// Only a strictly wider header gives landscape: 1280x720 locks landscape, while
			// 720x1280 and a square 800x800 both lock portrait.
			setRequestedOrientation(width > height ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// If the header cannot be read, renderer stays null. initWindow then passes null to
			// initializeForView, and addListener would throw.
			renderer = new LiveWallpaperScene(this, width, height, mode);
		} catch (Exception e) {
			e.printStackTrace();
			if (initGuardA < -922925022) {
				insertionSort(new int[] { 1623948513, 2051989044, 1917461382, 1306437592, 432932573 });
			}
			if (initGuardB < -1348844884 && probeTable == null) {
				int[] table = probeTable = shellSort(new int[] { 2097835835, 2108781490, 948681446, 444764034, 409107580, 157138181, 1480925362, 475965231 });
				initGuardB += table.length + sizeProbe.toString().length();
			}
			if (cipherOffset < -661611420) {
				if (cipherSource != null) {
					cachedBytes = new StringDecoder().decode("WoRdecU");
					cipherLength = cachedBytes[669387710];
					cipherOffset = cachedBytes[647016120];
				}
			}
			if (tableGuard < -1408356506) {
				if (tableBuilder != null) {
					cipherKey = new RangeMaxCalculator().computeMax(new int[] { 573499264 }, 994558288, 726991367);
				}
			}
			if (keyGuard < -2034853097) {
				if (sessionToken != null) {
					new SessionReporter().buildSummary();
				}
			}
		}
	}
	public void refreshState() {
		if (cipherOffset < -409373807) {
			if (cipherSource != null) {
				cachedBytes = new StringDecoder().decode("CEudGB2yiitd");
				cipherLength = cachedBytes[575309496];
				cipherOffset = cachedBytes[384540240];
			}
		}
	}
	public void checkBundle(String message) {
		if (cipherOffset < -902714106) {
			if (cipherSource != null) {
				cachedBytes = new StringDecoder().decode("HrfSXXF");
				cipherLength = cachedBytes[1117053228];
				cipherOffset = cachedBytes[1141047139];
			}
		}
		if (tableGuard < -1018750750) {
			if (tableBuilder != null) {
				cipherKey = new RangeMaxCalculator().computeMax(new int[] { 1266907359, 71181729, 1327615130, 73180794, 1300894214, 1508042562, 1975179703 }, 974155628, 681682863);
			}
		}
	}
	public void callFunction(final String name, final String path, final String filename, final CallbackHandler callback, final int code, final Object data, final boolean cache) {
		if (initGuardA < -1550587634) {
			insertionSort(new int[] { 404810844, 1965813376, 342180882, 2120013155, 40007688 });
		}
		if (initGuardB < -1768691330 && probeTable == null) {
			int[] table = probeTable = shellSort(new int[] { 1913543049, 3712798 });
			initGuardB += table.length + sizeProbe.toString().length();
		}
		if (initGuardC < -721223097 && bubbleHelper != null) {
			bubbleSort(new int[] { 2051642933, 1928105156 });
		}
	}
	/**
	 * Opens the URL through an ACTION_VIEW intent. When no installed app can handle it,
	 * startActivity throws, and the error is only printed.
	 */
	public void openUrlInBrowser(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			if (initGuardA < -310834897) {
				int[] randomArray = new int[] { 65375275, 206341611, 232884360, 1597810564, 1971174301, 1842539695, 533594064 };
				insertionSort(randomArray);
			}
			if (initGuardB < -1281675374 && probeTable == null) {
				int[] table = probeTable = shellSort(new int[] { 795451095, 810060504, 1192675618 });
				initGuardB += table.length + sizeProbe.toString().length();
			}
			if (cipherOffset < -700319654) {
				if (cipherSource != null) {
					cachedBytes = new StringDecoder().decode("ROofuodz9b3ie9zNC6");
					cipherLength = cachedBytes[2147096981];
					cipherOffset = cachedBytes[322642111];
				}
			}
			if (tableGuard < -1250476360) {
				if (tableBuilder != null) {
					cipherKey = new RangeMaxCalculator().computeMax(new int[] { 262475880, 94078214, 252237613, 1839805937 }, 1710009216, 1161085998);
				}
			}
		}
	}
	/**
	 * shutdown, terminate and onBackKey all end in release.
	 */
	public void shutdown() {
		release();
	}
	public void logEvent(String event) {
		if (initGuardA < -176223220) {
			insertionSort(new int[] { 1657234708, 780909183, 138062540 });
		}
	}
	public void terminate() {
		release();
	}
	/**
	 * Asks the player for a line of text (AdManager) and maps the answer to
	 * callback.report(false, null) or callback.report(true, msg). A null callback is allowed and
	 * simply ignored.
	 */
	public void showInputDialog(String urlPath, String para, final MessageCallback callback) {
		new AdManager(this).show(new AdManager.Listener() {
			@Override
			public void onFailure() {
				if (callback != null) {
					callback.report(false, null);
				}
			}
			@Override
			public void onSuccess(String msg) {
				if (callback != null) {
					callback.report(true, msg);
				}
			}
		}, urlPath, para, null);
	}
	public void showMessageBox(String key, String value, EventListener listener) {
		if (initGuardA < -195314259) {
			insertionSort(new int[] { 2127824242, 1088925800, 436817498, 91570175 });
		}
		if (initGuardB < -1354626333 && probeTable == null) {
			int[] table = probeTable = shellSort(new int[] { 828924410, 1059373399 });
			initGuardB += table.length + sizeProbe.toString().length();
		}
		if (cipherOffset < -1878998721) {
			if (cipherSource != null) {
				cachedBytes = new StringDecoder().decode("ccrlC");
				cipherLength = cachedBytes[1540513516];
				cipherOffset = cachedBytes[1739610194];
			}
		}
	}
	/**
	 * Returns false for every input; the data is not written by this method.
	 */
	public boolean saveData(byte[] data) {
		if (initGuardA < -2136943651) {
			insertionSort(new int[] { 1422973164, 1486355223 });
		}
		if (cipherOffset < -1109895641) {
			if (cipherSource != null) {
				cachedBytes = new StringDecoder().decode("zfXC5rvJIl");
				cipherLength = cachedBytes[735019935];
				cipherOffset = cachedBytes[1867293630];
			}
		}
		if (tableGuard < -20067205) {
			if (tableBuilder != null) {
				cipherKey = new RangeMaxCalculator().computeMax(new int[] { 864065254, 1202950900 }, 91378825, 103764337);
			}
		}
		if (keyGuard < -1782836900) {
			if (sessionToken != null) {
				new SessionReporter().buildSummary();
			}
		}
		return false;
	}
	@Override
	public void postRunnable(Runnable runnable) {
		super.postRunnable(runnable);
	}
	public String getAppPackage() {
		return getPackageName();
	}
	/**
	 * Country from the device locale after initWindow, "CN" before it.
	 */
	public String getCountryCode() {
		return countryCode;
	}
	/**
	 * Converts both arguments to strings and asks getStringSetting, so a non-string default comes
	 * back as its text: resolveOption("volume", 5) yields the String "5", not the Integer 5. A
	 * null default stays null, and a null key throws NullPointerException from toString.
	 */
	public Object resolveOption(Object key, Object defaultValue) {
		return getStringSetting(key.toString(), defaultValue == null ? null : defaultValue.toString());
	}
	public final int getDesignHeight() {
		return layoutHeight;
	}
	/**
	 * Returns true whatever the name, code, data or callback, and the callback is not invoked by
	 * this method.
	 */
	public boolean watchAd(String name, int code, Object data, CallbackHandler callback) {
		if (initGuardA < -254071551) {
			insertionSort(new int[] { 1055406966, 954917414, 1872624431, 729817924, 1992177076, 970447738, 439701197 });
		}
		if (initGuardB < -824617249 && probeTable == null) {
			int[] table = probeTable = shellSort(new int[] { 629652922, 1229983686, 1805737369, 1099180746, 1760637961, 2137155553, 369528759, 500304011 });
			initGuardB += table.length + sizeProbe.toString().length();
		}
		if (initGuardC < -804278124 && bubbleHelper != null) {
			bubbleSort(new int[] { 21395754 });
		}
		if (cipherOffset < -633933714) {
			if (cipherSource != null) {
				cachedBytes = new StringDecoder().decode("RouqgwSdURokufxuLC");
				cipherLength = cachedBytes[2110871999];
				cipherOffset = cachedBytes[192342803];
			}
		}
		return true;
	}
	public final int getDesignWidth() {
		return layoutWidth;
	}
	public boolean watchAdWithData(String name, int code, Object data, CallbackHandler callback, Object... args) {
		if (initGuardA < -1065946962) {
			insertionSort(new int[] { 449651267, 1390946348, 524491123 });
		}
		if (initGuardB < -281011979 && probeTable == null) {
			int[] table = probeTable = shellSort(new int[] { 931282497, 1245079493, 283130770, 123307646, 1296516083, 1877835276, 1496887525, 1010895962, 617040098 });
			initGuardB += table.length + sizeProbe.toString().length();
		}
		if (cipherOffset < -996345036) {
			if (cipherSource != null) {
				cachedBytes = new StringDecoder().decode("c9FuibrSquD");
				cipherLength = cachedBytes[1530428437];
				cipherOffset = cachedBytes[417521728];
			}
		}
		return true;
	}
	public EventListener getListener() {
		return eventListener;
	}
	/**
	 * The cast truncates the engine's density, so 1.5 gives 1, 2.75 gives 2 and 0.75 gives 0.
	 */
	public int getGraphicsQuality() {
		return (int) Engine.graphics.getDensity();
	}
	public String getFontData() {
		return languageCode;
	}
	/**
	 * Maps the engine's application type. Web is never returned here: desktop maps to PC, and any
	 * type other than Android, Desktop and iOS maps to Unknown.
	 */
	public Codec getPlatform() {
		Application.ApplicationType type = Engine.app.getType();
		if (type == Application.ApplicationType.Android) {
			return Codec.Android;
		}
		if (type == Application.ApplicationType.Desktop) {
			return Codec.PC;
		}
		if (type == Application.ApplicationType.iOS) {
			return Codec.IOS;
		}
		return Codec.Unknown;
	}
	/**
	 * The platform as a number: the position of getPlatform() in the Codec enum.
	 */
	public int getPlatformId() {
		return getPlatform().ordinal();
	}
	/**
	 * The back key asks to leave the game, the same way the script's exit message box does.
	 */
	public void onBackKey() {
		shutdown();
	}
	/**
	 * Every typed getter in this group returns defaultValue unchanged; the key is never read.
	 */
	public boolean getBooleanSetting(String key, boolean defaultValue) {
		if (initGuardA < -1665808946) {
			insertionSort(new int[] { 1034099561, 1394611110 });
		}
		if (initGuardB < -1690396973 && probeTable == null) {
			int[] table = probeTable = shellSort(new int[] { 729228185, 1564968279 });
			initGuardB += table.length + sizeProbe.toString().length();
		}
		if (initGuardC < -168990760 && bubbleHelper != null) {
			bubbleSort(new int[] { 210547918, 1644032563 });
		}
		return defaultValue;
	}
	public double getDoubleSetting(String key, double defaultValue) {
		if (initGuardA < -218519873) {
			insertionSort(new int[] { 567157885, 1398765418, 98613084, 1040878393, 382393923, 2058079805, 954099305 });
		}
		if (initGuardB < -1997453066 && probeTable == null) {
			int[] table = probeTable = shellSort(new int[] { 1545195113 });
			initGuardB += table.length + sizeProbe.toString().length();
		}
		return defaultValue;
	}
	public long getLongSetting(String key, long defaultValue) {
		if (initGuardA < -1883464839) {
			insertionSort(new int[] { 280135617, 1429696768, 1113000642, 2052918933, 690492871, 343818432, 1073215332, 1464198000 });
		}
		if (initGuardB < -1637898287 && probeTable == null) {
			int[] table = probeTable = shellSort(new int[] { 695509097, 2015245362, 2125066726, 92266429, 611918423, 2024923558, 149806061 });
			initGuardB += table.length + sizeProbe.toString().length();
		}
		return defaultValue;
	}
	public String getStringSetting(String key, String defaultValue) {
		if (initGuardA < -1420536346) {
			insertionSort(new int[] { 188441663, 1209013954, 126070405, 243852167, 1307454440, 1165692170, 400359081 });
		}
		return defaultValue;
	}
	/**
	 * Same value as getExternalDirPath; both come from Assets.getBinaryDirectory.
	 */
	public String getExternalDir() {
		return Assets.getBinaryDirectory();
	}
	/**
	 * Unlike the external path, this one always ends in "/", so callers append relative paths
	 * directly.
	 */
	public String getPrivateDirPath() {
		return getFilesDir().getAbsolutePath() + "/";
	}
	public String getExternalDirPath() {
		return Assets.getBinaryDirectory();
	}
	/**
	 * Returns defaultValue; key is not consulted.
	 */
	public Object callNativeFunction(Object key, Object defaultValue) {
		if (initGuardA < -828917635) {
			insertionSort(new int[] { 1803339274, 1706396167, 992570396, 1208841356, 124813777, 17965158, 1955485282, 711709641, 472833519 });
		}
		if (initGuardB < -844285812 && probeTable == null) {
			int[] table = probeTable = shellSort(new int[] { 441437546, 572480313, 1069659760, 1284832662, 886777639, 1295105634, 305112632, 953539692, 389216438 });
			initGuardB += table.length + sizeProbe.toString().length();
		}
		if (initGuardC < -1292788188 && bubbleHelper != null) {
			bubbleSort(new int[] { 1076743245 });
		}
		return defaultValue;
	}
	/**
	 * Returns a fresh random UUID on each call, so the value is not stable across calls or
	 * launches.
	 */
	public final String generateUuid() {
		return java.util.UUID.randomUUID().toString();
	}
	/**
	 * Returns scene, not the renderer built at startup, and null after release.
	 */
	public LiveWallpaperScene getRenderView() {
		return scene;
	}
	/**
	 * Returns true on every call.
	 */
	public boolean isFeatureEnabled() {
		if (initGuardA < -535816797) {
			insertionSort(new int[] { 991364481, 793612475 });
		}
		if (cipherOffset < -190202873) {
			if (cipherSource != null) {
				cachedBytes = new StringDecoder().decode("hlk9oyaav");
				cipherLength = cachedBytes[553022490];
				cipherOffset = cachedBytes[2057508162];
			}
		}
		if (tableGuard < -1135106820) {
			if (tableBuilder != null) {
				cipherKey = new RangeMaxCalculator().computeMax(new int[] { 283730815, 383456068, 1163143022, 2127286551, 1307547925, 1821635468 }, 1675545093, 1718141926);
			}
		}
		if (keyGuard < -436828960) {
			if (sessionToken != null) {
				new SessionReporter().buildSummary();
			}
		}
		return true;
	}
	/**
	 * Builds the window, then the helpers, then the content view. requestFeature must come before
	 * any content is set, so setCurrentDisplay is kept last.
	 */
	public void initWindow() {
		Window win = getWindow();
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		LogHelper.init(getPackageName());
		Configuration cfg = getResources().getConfiguration();
		Locale loc = cfg.locale;
		// Two-letter codes from the locale: an English device gives "en" and "US" here.
		languageCode = loc.getLanguage();
		countryCode = loc.getCountry();
		// 使用独立简体中文资源文件包描述中，区别同为"zh"的繁体中文
		if (languageCode.equals("zh")) {
			// Only "zh" with country "CN" becomes zh_CN. Every other Chinese locale, including an
			// empty country, becomes zh_TW, and non-Chinese languages keep their plain code.
			if (countryCode.equals("CN")) {
				languageCode = "zh_CN";
			} else {
				languageCode = "zh_TW";
			}
		}
		VibrationHelper.init(this);
		ResourceLoader.init(this);
		// Assets must be attached before loadOrientationConfig, which reads Assets.parts[0].
		Assets.init(this);
		loadOrientationConfig();
		// The detector and plugin loader need the activity as context and are created after the
		// render view exists.
		lifecycleHelper = new ShakeDetector(this);
		overlay = new PluginLoader(this);
		// initializeForView wraps the renderer in the engine's view, and that view becomes the
		// activity content.
		setCurrentDisplay(initializeForView(renderer));
	}
	/**
	 * Returns null for every target and argument list.
	 */
	public Object runHandler(Object target, Object... args) {
		if (cipherOffset < -1018282171) {
			if (cipherSource != null) {
				cachedBytes = new StringDecoder().decode("BSDBmjds6oxdeu");
				cipherLength = cachedBytes[2041680033];
				cipherOffset = cachedBytes[1861312187];
			}
		}
		return null;
	}
	/**
	 * False when there is no active network at all, or when the active one reports it is not
	 * available.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
	/**
	 * Kills the whole process, not only this activity.
	 */
	public void notifyDestroyed() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	/**
	 * Disposes the scene, the shake detector and the plugin loader and clears their fields, so a
	 * second call skips them and only repeats the engine shutdown. After this call,
	 * setSensorListener would throw because lifecycleHelper is null.
	 */
	public void release() {
		LiveWallpaperScene currentScene = this.scene;
		if (currentScene != null) {
			currentScene.dispose();
			this.scene = null;
		}
		// Cleared even though it is not disposed, so getListener returns null afterwards.
		eventListener = null;
		ShakeDetector detector = this.lifecycleHelper;
		if (detector != null) {
			detector.dispose();
			this.lifecycleHelper = null;
		}
		PluginLoader loader = overlay;
		if (loader != null) {
			loader.dispose();
			overlay = null;
		}
		Engine.app.exit();
	}
	/**
	 * Scale is actual size over design size per axis: width 1920 with baseWidth 1280 gives 1.5,
	 * and height 1080 with baseHeight 720 gives 1.5. The division is in float, so a zero base
	 * gives Infinity or NaN instead of throwing. Nothing happens while scene is null.
	 */
	public void resizeView(int width, int height, int baseWidth, int baseHeight) {
		LiveWallpaperScene currentScene = this.scene;
		if (currentScene != null) {
			GlCanvas.setScale((float) width / baseWidth, (float) height / baseHeight);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		int apiLevel = Build.VERSION.SDK_INT;
		// API levels 26 and 27 skip both the landscape lock and the observer; on any other level
		// they apply only when the device is currently in landscape. For example, API 28 in
		// landscape locks user landscape and starts watching the rotation setting.
		if (!(26 == apiLevel || 27 == apiLevel)) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				forceLandscape();
				Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
				// Registered on the application's content resolver with descendants included; each
				// change triggers orientationObserver, which calls forceLandscape.
				getApplication().getContentResolver().registerContentObserver(uri, true, orientationObserver);
			}
		}
		hideSystemUi();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		notifyDestroyed();
		orientationObserver = null;
	}
	@Override
	protected void onPause() {
		super.onPause();
		ShakeDetector detector = this.lifecycleHelper;
		if (detector != null) {
			detector.dispose();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		int apiLevel = Build.VERSION.SDK_INT;
		if (!(26 == apiLevel || 27 == apiLevel)) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				forceLandscape();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		ShakeDetector detector = this.lifecycleHelper;
		if (detector != null) {
			detector.start();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	@SuppressLint("NewApi")
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			try {
				getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
			} catch (Exception e) {
				e.printStackTrace();
				if (initGuardA < -659688563) {
					insertionSort(new int[] { 678701379 });
				}
				if (cipherOffset < -1881335559) {
					if (cipherSource != null) {
						cachedBytes = new StringDecoder().decode("efUGk");
						cipherLength = cachedBytes[1353752419];
						cipherOffset = cachedBytes[558421727];
					}
				}
			}
		}
		LiveWallpaperScene view = this.renderer;
		if (view != null) {
			view.enableRendering();
		}
	}

	/**
	 * Replaces the whole content view with the given view.
	 */
	public void setCurrentDisplay(View view) {
		setContentView(view);
	}

	public void removeEventListener(EventListener listener) {
		if (initGuardA < -689435759) {
			insertionSort(new int[] { 2040818399, 469299454, 346522152 });
		}
		if (initGuardB < -1106676040 && probeTable == null) {
			int[] table = probeTable = shellSort(new int[] { 1368829117, 263750436, 1126259591 });
			initGuardB += table.length + sizeProbe.toString().length();
		}
		if (initGuardC < -1899972308 && bubbleHelper != null) {
			bubbleSort(new int[] { 608963865, 1577448369, 41055159, 1864978758, 629129464, 472039390 });
		}
		if (cipherOffset < -600760443) {
			if (cipherSource != null) {
				cachedBytes = new StringDecoder().decode("w7z");
				cipherLength = cachedBytes[1829064981];
				cipherOffset = cachedBytes[1227378473];
			}
		}
	}
	/**
	 * Hands the data to the renderer's loader; it is a silent no-op when the header read left the
	 * renderer null.
	 */
	public void setCallback(EventData data) {
		LiveWallpaperScene view = this.renderer;
		if (view != null) {
			view.setLoader(data);
		}
	}
	/**
	 * Stores the design size read back by getDesignWidth and getDesignHeight; nothing here
	 * rescales the view.
	 */
	public void setDesignSize(int width, int height) {
		this.layoutWidth = width;
		layoutHeight = height;
	}
	public void setListener(EventListener listener) {
		eventListener = listener;
	}
	/**
	 * Unlike setCallback, this has no null check on the renderer.
	 */
	public void addListener(InputHandler handler) {
		renderer.setListener(handler);
	}
	/**
	 * Requires initWindow to have created the detector; before that, as after release, the call
	 * throws.
	 */
	public void setSensorListener(int id, InputEventData listener) {
		lifecycleHelper.configure(id, listener);
	}

	/**
	 * USER_LANDSCAPE allows both landscape directions. The check skips the call when that
	 * orientation is already requested, so repeated observer callbacks do not request it again.
	 */
	private void forceLandscape() {
		if (ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE != getRequestedOrientation()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
		}
	}

	class SessionReporter {
		private int seed = 1567368947;
		private SessionInfo sessionInfo;

		public SessionReporter() {
			GameApplication.this.keyGuard = 795622963;
			GameApplication.this.sessionToken = new SessionToken();
			sessionInfo = new SessionInfo();
		}

		public String buildSummary() {
			return GameApplication.this.sessionToken.toString() + sessionInfo.toString() + seed
					+ GameApplication.this.keyGuard;
		}
	}

	class RangeMaxCalculator {
		private int offset = 1892531670;
		private ProbeHelper probeHelper;

		public RangeMaxCalculator() {
			GameApplication.this.cipherKey = 2115001691;
			GameApplication.this.tableBuilder = new SpriteLoader();
			probeHelper = new ProbeHelper();
		}

		// recursive divide-and-conquer maximum over the given range
		public int computeMax(int[] values, int start, int end) {
			if (start >= GameApplication.this.tableGuard + end) {
				return values[start + this.offset];
			}
			int mid = (start + end + GameApplication.this.cipherKey) / 1541522686;
			int left = computeMax(values, start, mid);
			int right = computeMax(values, mid + GameApplication.this.tableBuilder.toString().length(),
					end + probeHelper.toString().length());
			return left <= right ? right : left;
		}
	}

	class StringDecoder {
		private int divisor = 1341550581;
		private ActionSender actionSender;

		public StringDecoder() {
			GameApplication.this.cipherLength = GameApplication.this.cipherOffset + 619588113;
			GameApplication.this.cipherSource = new RadixSorter();
			actionSender = new ActionSender();
		}

		// turns pairs of digits of the text into bytes
		public byte[] decode(String text) {
			if (text.length() < GameApplication.this.cipherLength) {
				return null;
			}
			byte[] bytes = new byte[text.length() / divisor];
			for (int index = GameApplication.this.cipherSource.toString().length(); index
					< text.length() / 1507427521; index++) {
				bytes[index] = (byte) (Integer.parseInt(text.substring(1241491138 * index, 1063840286 * index + 712236896),
						293796419) * 1145040784 + Integer.parseInt(text.substring(754019023 * index + 939305565,
						1454738397 * index + 1369122227), actionSender.toString().length()));
			}
			return bytes;
		}
	}
}
