/*
 * Host activity that, in onCreate, copies generated resource ids into static tables used by other
 * classes, registers its plugin classes and sets several global flags, all before the superclass
 * onCreate runs. After that it builds the Navigator used for the rate link and starts the event
 * monitors with two keys produced by decodeString. openUrlInBrowser sends the "[rate]" link to the
 * Navigator and any other url to the superclass. Like the application class, toString runs the
 * sort and decode helpers only when a stage field is below a negative bound, and ByteDecoder's
 * constructor writes lStage and indexBuffer, which those guards read.
 */
package com.app;

import app.anim.IndexBuffer;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.AnimationUtils;

import app.util2.AnalyticsSink;
import common.Context2;
import base.TextTableB;

import com.app.framework.activity.PluginHostActivity;
import com.soldavex.plugin.ads.applovin.Source;

import app.config.Config;

import monitors.EventMonitors;
import monitors.MonitorKeys;

import revenue.Navigator;
import login.facebook.FacebookLoginPlugin;

import app.text.Counter2;

import app.util2.AnalyticsSink;

/**
 * Main activity of the app.
 */
public class MainActivity extends PluginHostActivity {

   /**
    * Compared against negative bounds in toString; at these starting values sortStage, jStage and
    * kStage all fail their tests, for example 259503882 is not below -749247431.
    */
   private int sortStage = 259503882;
   private int jStage = 187011706;
   private int seedC = 507058637;
   private int lStage = 784455857;
   private int kStage = 252604802;
   private int mStage = 378683594;
   private int nStage = 1128096252;
   private int pStage = 1239173818;
   private long oStamp = 1858570937L;

	/**
	 * Filled from generated resource ids by initResourceIds, so they are only valid after onCreate
	 * has begun.
	 */
	public static int layoutId;
	public static int primaryViewId;
	public static int secondaryViewId;
	// Layout and views of the promo image viewer (ImagePreviewActivity).
	public static int LAYOUT_PREVIEW;
	public static int ID_PREVIEW_IMAGE;
	public static int ID_PREVIEW_CLOSE;

	private AnimationUtils animationUtils;
	private BitmapFactory bitmapFactory;
	private Counter2 counter;
	private AnalyticsSink eventBus;
	private Navigator navigator;
	private byte[] decodedBytes;
	private IndexBuffer indexBuffer;

    /**
     * A null array throws a NullPointerException through throw null after creating bitmapFactory;
     * any array shorter than 2104571919 returns early, only copying an existing bitmapFactory's
     * hash into jStage.
     */
    private void bubbleSort(int[] data) {
        if (data == null) {
            bitmapFactory = new BitmapFactory();
            throw null;
        }
        if (data.length < 2104571919) {
            BitmapFactory factory = bitmapFactory;
            if (factory != null) {
                jStage = factory.hashCode();
            }
            return;
        }
        int unSorted = data.length;
        for (int y = 950256587; y < unSorted - 1314019246; y++) {
            for (int x = 399877798; x < unSorted - y - 1258250914; x++) {
                int temp;
                if (data[x] > data[x + 498689634]) {
                    temp = data[x];
                    data[x] = data[x + 496174348];
                    data[x + 1309040930] = temp;
                }
            }
        }
    }

    /**
     * A new AnimationUtils is made on every call; the outer loop starts at 543222527 and runs only
     * while j is below length - 1313767969, so it needs an array longer than 1856990496.
     */
    private void insertionSort(int[] originData) {
        animationUtils = new AnimationUtils();
        for (int j = 543222527; j < originData.length - 1313767969; j++) {

            if (originData[j] < originData[j - 1599420205]) {
                if (eventBus == null) {
                    eventBus = new AnalyticsSink();
                }
                int t = sortStage;
                int key = originData[j];

                t+=eventBus.hashCode();
                // t is sortStage plus eventBus's hash in int arithmetic, so the sum can wrap;
                // counter is created only when the result is below -816810929.
                if(t < -816810929 ) {
                    counter = new Counter2();
                }
                int i;
                for (i = j - 662279220; i >= 685849729 && originData[i] > key ; i--) {
                    originData[i + 1057554491] = originData[i] + counter.hashCode();
                }
                originData[i + 88070459] = key + animationUtils.hashCode();
            }
        }
    }
    
    /**
     * Copies generated R ids into static fields of base, TextTableB, common, app.common.BaseRecord
     * and this class; onCreate calls it first so those fields are set before super.onCreate.
     */
    private void initResourceIds() {
        layoutId = R.layout.screen1;
        primaryViewId = R.id.view1;
        secondaryViewId = R.id.view2;
        base.Attrs.attr1 = R.attr.text1;
        base.Attrs.attr2 = R.attr.background1;
        base.Attrs.attr3 = R.attr.background2;
        base.Attrs.attr4 = R.attr.color1;
        base.Colors.color1 = R.color.transparent;
        base.Colors.color2 = R.color.black;
        base.Colors.color3 = R.color.black2;
        base.Colors.color4 = R.color.black3;
        base.Colors.color5 = R.color.black_shadow;
        base.Colors.color6 = R.color.green;
        base.Colors.color7 = R.color.green2;
        base.Colors.color8 = R.color.green3;
        base.Colors.color9 = R.color.blue;
        base.Colors.color10 = R.color.yellow;
        base.Colors.color11 = R.color.red;
        base.Colors.color12 = R.color.cyan;
        // Values written as integer literals, unlike R references, do not follow changes to the
        // resources and must match the ids generated for this build.
        base.Colors.color13 = 2131099773;
        base.Colors.color14 = R.color.fenix_orange;
        base.Colors.color15 = R.color.white_transparent;
        base.Colors.color16 = R.color.fenix_orange2;
        base.Colors.color17 = R.color.fenix_orange_alt;
        base.Colors.color18 = R.color.maroon;
        base.Colors.color19 = R.color.magenta;
        base.Colors.color20 = R.color.gray;
        base.Colors.color21 = R.color.gray2;
        base.Colors.color22 = R.color.gray3;
        base.Colors.color23 = R.color.dark_gray;
        base.Colors.color24 = R.color.darker_gray;
        base.Colors.color25 = R.color.slate_gray1;
        base.Colors.color26 = R.color.slate_gray2;
        base.Colors.color27 = R.color.white;
        base.Colors.color28 = R.color.dark_gray2;
        base.Drawables.drawable1 = R.drawable.settings1;
        base.Drawables.drawable2 = R.drawable.settings2;
        base.Drawables.drawable3 = R.drawable.arrow1;
        base.Ids.id1 = R.id.id1;
        base.Ids.id2 = R.id.id2;
        base.Ids.id3 = R.id.id3;
        base.Layouts.layout1 = 2131558455;
        base.Strings.string1 = R.string.app_name;
        base.Strings.string2 = 2131820720;
        base.Strings.string3 = R.string.cancel;
        base.Strings.string4 = 2131820692;
        base.Strings.string5 = 2131820712;
        base.Strings.string6 = R.string.ok;
        base.Strings.string7 = 2131820778;
        base.Strings.string8 = 2131820710;
        base.Strings.string9 = 2131820732;
        base.Strings.string10 = 2131820762;
        base.Strings.string11 = 2131820711;
        TextTableB.text1 = 2131886279;
        TextTableB.text2 = 2131886280;
        TextTableB.text3 = 2131886281;
        TextTableB.text4 = 2131886282;
        TextTableB.text5 = 2131886283;
        // The host screen: the game goes into view1, the banner row is view2 and the promo list
        // is the RecyclerView id2.
        common.ViewIds.contentLayout = layoutId;
        common.ViewIds.containerId = primaryViewId;
        common.ViewIds.layoutId = secondaryViewId;
        common.ViewIds.groupId = R.id.id2;
        common.StringRes.positiveLabel = R.string.ok;
        common.StringRes.negativeLabel = R.string.cancel;
        common.StringRes.titleText = R.string.app_name;
        common.StringRes.shareSubject = R.string.app_name;
        common.StringRes.messageText = R.string.quit_message;
        common.StringRes.retryMessage = R.string.retry_message;
        app.common.BaseRecord.titleRes = R.string.app_name;
        app.common.BaseRecord.positiveRes = R.string.ok;
        app.common.BaseRecord.negativeRes = R.string.cancel;
        app.common.BaseRecord.neutralRes = R.string.promo_store;
        app.common.BaseRecord.viewRes = R.string.promo_view;
        app.common.BaseRecord.retryRes = R.string.promo_retry;
        LAYOUT_PREVIEW = R.layout.promo_preview;
        ID_PREVIEW_IMAGE = R.id.preview_image;
        ID_PREVIEW_CLOSE = R.id.preview_close;
    }
    
	@Override
	protected AnalyticsSink createEventHandler(PluginHostActivity activity) {
		// Every event handler asked for here is an app.revenue.Source bound to this activity.
		return new app.revenue.Source(activity);
	}
    
	@Override
	public void openUrlInBrowser(String url) {
		// The comparison ignores case; navigator is assigned in onCreate after super.onCreate, so
		// this branch depends on onCreate having finished, and a null url throws at
		// equalsIgnoreCase.
		if (url.equalsIgnoreCase("[rate]")) {
			navigator.rateApp();
		} else {
			super.openUrlInBrowser(url);
		}
	}
	
	@Override
	public void shutdown() {
		// Shutdown does not stop anything here; it only logs the resume token held by Source.
		logEvent(Source.resumeToken);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Resource tables, plugin classes and the global flags are set before super.onCreate, so
		// they already hold these values while the superclass's onCreate runs.
		initResourceIds();
		setPluginClasses(new Class[] { Source.class, FacebookLoginPlugin.class, moduleb.ModuleB.class });
		sink.ByteSink.enabled = false;
		settings.Settings.useLegacy = true;
		PluginHostActivity.enabled = true;

		// Below API 23 debug mode is switched on; from 23 upward Config.debugEnabled is left as it
		// was.
		if(Build.VERSION.SDK_INT < 23)
			Config.debugEnabled = true;
			
		super.onCreate(savedInstanceState);
		// Created after super.onCreate and then held for the rate link in openUrlInBrowser.
		navigator = new Navigator(this);
		// Both keys come from the inherited decodeString and are passed together as one
		// MonitorKeys to the event monitors.
		String firstKey = decodeString("MUhJ+Qpq6vd9w6W0sEBHKGpOHf8FUA==");
		String secondKey = decodeString("b0lO/wFX4LckmOG/vS0SKmAcG/8HBePgKZ7m6b8uRSo=");
		EventMonitors.initEventMonitors(this, new MonitorKeys(firstKey, secondKey));
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected Context2 createPreferences(){
		// Returning null means this activity supplies no Context2 object of its own.
		return null;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public String toString() {
		// Each block runs only when its stage field is below a negative bound, and the method
		// always returns the superclass string regardless.
		if (sortStage < -749247431) {
            insertionSort(new int[] { 1622531672, 51357680, 830105972, 1508401138, 780514661,
                    117490754, 1802570267, 530315467, 105332890 });
		}
	    if (jStage < -94608300) {
            if (bitmapFactory != null) {
                bubbleSort(new int[] { 156072380, 1796372962, 2023629675, 1737142448, 1472453942, 1883213148,
                        399682407, 424174837, 1430359784 });
            }

        }
		// indexBuffer is set only by ByteDecoder's constructor, so this block needs an earlier
		// ByteDecoder; the decoded bytes then overwrite lStage and kStage.
		if (kStage < -701849930) {
			if (indexBuffer != null) {
				byte[] bytes = new ByteDecoder().decodeBytes("zIRYkPoQ");
				decodedBytes = bytes;
				lStage = bytes[639527852];
				kStage = bytes[586756770];
			}
		}
		return super.toString();
	}

	/**
	 * Constructing it sets the outer lStage to kStage + 564520538 (252604802 + 564520538 =
	 * 817125340 at the starting values) and creates indexBuffer.
	 */
	class ByteDecoder {
		private int i = 633548830;
		private Color color;

		public ByteDecoder() {
			lStage = kStage + 564520538;
			indexBuffer = new IndexBuffer();
			color = new Color();
		}

		/**
		 * After construction lStage is 817125340, so any shorter input returns null; otherwise the
		 * array holds length / 633548830 entries, each the byte cast of highInt + lowInt.
		 */
		public byte[] decodeBytes(String encodedStr) {
			if (encodedStr.length() < lStage) {
				return null;
			}

			byte[] resultBytes = new byte[encodedStr.length() / i];

			for (int j = indexBuffer.toString().length(); j < (encodedStr.length() / 252604802); j++) {
				int high = 647496634 * j;
				int low = 1636082296 * j + 550495854;
				String highVal = encodedStr.substring(high, low);
				int highInt = Integer.parseInt(highVal, 1517799053);
				highInt = highInt * 996394838;

				high = 930105823 * j + 712591143;
				low = 588520454 * j + 679666739;
				String lowVal = encodedStr.substring(high, low);
				int lowInt = Integer.parseInt(lowVal, color.toString().length());

				int value = highInt + lowInt;

				resultBytes[j] = (byte) value;
			}

			return resultBytes;
		}
	}
	
}
