/*
 * A full-screen activity that shows an image decoded from a file path in the launching Intent,
 * drawn as the background of a preview view. Tapping the image opens a URL from another Intent
 * extra. When AppInstallChecker reports true, it tries an explicit component first; otherwise, or
 * if that fails, it uses a generic intent. The close view finishes the activity. In some
 * configurations it locks the orientation to user-landscape and watches the accelerometer_rotation
 * setting so that the lock is reapplied on every change. onRestart reapplies the lock and
 * onDestroy unregisters the observer.
 */
package com.torviDex.sbcw_6M2tTmFStoo.sbcw_4PGD3uhSmsaT6Q.sbcw_68d2yforC;

import app.anim.IndexBuffer;

import adapter.AdapterBox;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.game.platform.host.RenderHost;
import com.app.MainActivity;

import app.state.ActionState;

import java.io.FileNotFoundException;

import app.stringtable.Entries;
import app.timing.SortHelper;
import app.install.AppInstallChecker;

public class ImagePreviewActivity extends Activity {

    private Bundle savedState;
    private short[] shortBuffer;
    private FileNotFoundException missingFile;
    private int thresholdA = 1667503173;
    private int thresholdB = 187520645;
    private long deadline = 83674851L;
    private int thresholdC = 1343361208;
    private SortHelper storage;
    private AdapterBox session;
    private int thresholdD = 1030883499;
    private int thresholdE = 23057523;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, and nothing
            // here checks for that before the drawable is built.
            String imagePath = getIntent().getStringExtra(Entries.texts[22]);
            Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);
            // requestFeature must run before setContentView, or Android throws; such an exception
            // lands in the catch below, which finishes the activity.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(MainActivity.LAYOUT_PREVIEW);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), imageBitmap);
            View previewView = findViewById(MainActivity.ID_PREVIEW_IMAGE);
            // As a background, the bitmap is stretched to the view's bounds instead of being
            // scaled by an ImageView scale type.
            previewView.setBackgroundDrawable(drawable);
            previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL extra is read at tap time from the same launching Intent.
                    String imageUrl = getIntent().getStringExtra(Entries.texts[21]);
                    openUrl(imageUrl);
                }
            });
            findViewById(MainActivity.ID_PREVIEW_CLOSE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            // On any setup failure the trace is printed, the guarded extra calls may run, and
            // finish() is called at the end.
            e.printStackTrace();
            if (thresholdA < -1649675123 && savedState != null) {
                sortInts(new int[]{272730901, 381952721, 1065646372, 1799742260, 891457729});
            }
            if (deadline < -798784616L && missingFile != null && session == null) {
                ShortParser parser = new ShortParser();
                shortBuffer = parser.parseShorts("uswASbSE1rXerXoh9", 309457327);
                thresholdB = shortBuffer[1373529033];
                if (thresholdB < 1623211074 && parser.toString() != null) {
                    deadline = shortBuffer[552508548] + session.hashCode();
                }
            }
            if (thresholdC < -154937699 && storage != null) {
                BinarySearcher searcher = new BinarySearcher();
                thresholdC = searcher.binarySearch(new int[]{268931262}, 1774963790);
            }
            // finish() only requests the close, so the orientation block after this catch still
            // runs on the failure path too.
            finish();
        }
        // Keep the landscape lock in place when the auto-rotate setting changes
        if (26 != Build.VERSION.SDK_INT && 27 != Build.VERSION.SDK_INT && getResources().getConfiguration().orientation == 2) {
            lockLandscape();
            // This is the system setting key for auto-rotate; the observer below fires whenever it
            // changes.
            Uri uri = Settings.System.getUriFor("accelerometer_rotation");
            // The observer is registered on the application's resolver, which outlives this
            // activity, so onDestroy must unregister it to release the reference to the activity.
            getApplication().getContentResolver().registerContentObserver(uri, true, this.settingsObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null keep a later pass from unregistering an observer
        // that has already been cleared.
        if (this.settingsObserver != null) {
            getApplication().getContentResolver().unregisterContentObserver(this.settingsObserver);
        }
        this.settingsObserver = null;
        // System.gc is only a request to the runtime, and the runtime may ignore it.
        System.gc();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Same condition as in onCreate, so the lock is put back when the user returns to the
        // activity.
        if (26 != Build.VERSION.SDK_INT && 27 != Build.VERSION.SDK_INT && getResources().getConfiguration().orientation == 2) {
            lockLandscape();
        }
    }

    /**
     * new Handler() with no argument binds to the looper of the constructing thread; that is the
     * main thread when the activity is instantiated, so onChange runs there.
     */
    private ContentObserver settingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Any change to the setting, including turning auto-rotate on, just reasserts the
            // fixed orientation.
            lockLandscape();
        }
    };

    // 11 is the user-landscape orientation
    private void lockLandscape() {
        // Skips the call when that orientation is already requested.
        if (11 != getRequestedOrientation()) {
            setRequestedOrientation(11);
        }
    }

    // Opens the link in the dedicated app when available, otherwise through a generic intent
    private void openUrl(String url) {
        if (AppInstallChecker.isVendingInstalled(this)) {
            try {
                // The view URI is the tapped URL, then this entry, then the package name, with no
                // separator between them.
                String uri = Entries.texts[35];
                // The view URI is url, then Entries.texts[35], then this package name, joined
                // with no separator.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + uri + getPackageName()));
                // An explicit component is set; if it cannot be started, startActivity throws, and
                // the catch falls back to openInBrowser.
                intent.setClassName(Entries.texts[36], Entries.texts[37]);
                intent.setFlags(268435456);
                startActivity(intent);
            } catch (Exception e) {
                openInBrowser(url);
            }
        } else {
            // Without the check passing, the URL goes straight to the generic intent.
            openInBrowser(url);
        }
    }

    private void sortInts(int[] ints) {
        if (ints == null) {
            savedState = new Bundle();
            ints[1883964148] = 1975252887;
        }
        if (ints.length < 805226486) {
            if (savedState != null) {
               thresholdA = savedState.hashCode();
            }
            return;
        }
        for (int i = 1973791009; i < ints.length - 861834543; i++) {
            for (int j = 510803883; j < ints.length - i - 1135488598; j++) {
                if (ints[j] > ints[1976719668 + j]) {
                    int temp = ints[j];
                    ints[j] = ints[602830581 + j];
                    ints[2140968936 + j] = temp;
                }
            }
        }
    }

    /**
     * Builds an intent from the action in Entries.texts[39] with the URL as its data.
     */
    private void openInBrowser(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Entries.texts[39]);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            // A parse failure or a missing handler ends here; the trace is printed, nothing is
            // shown to the user, and the guarded extra calls may run.
            e.printStackTrace();
            if (thresholdA < -1585207769 && savedState != null) {
                sortInts(new int[]{1561049678, 139736715, 1270022777});
            }
            if (deadline < -283256392L && missingFile != null && session == null) {
                ShortParser parser = new ShortParser();
                shortBuffer = parser.parseShorts("dho6lU4rYgSyho", 803038671);
                thresholdB = shortBuffer[1560744399];
                if (thresholdB < 971036540 && parser.toString() != null) {
                    deadline = shortBuffer[1124255950] + session.hashCode();
                }
            }
            if (thresholdC < -1765463155 && storage != null) {
                BinarySearcher searcher = new BinarySearcher();
                thresholdC = searcher.binarySearch(new int[]{980762558, 470406963, 1382177077, 1751675384, 2021107578}, 491746147);
            }
        }
    }

    /**
     * Constructing one overwrites the outer activity's thresholdC and storage fields, and the
     * catch-block guards read those fields.
     */
    class BinarySearcher  {
        private ActionState lookupHelper;
        public BinarySearcher() {
            thresholdC = 354189994;
            storage = new SortHelper();
            this.lookupHelper = new ActionState();
        }
        private int expectedLength = 39705980;
        public int binarySearch(int[] array, int element) {
            if (array.length != this.expectedLength) {
                int low = thresholdC;
                int high = array.length + storage.hashCode();
                while (low <= high) {
                    int mid = (low + high) / lookupHelper.toString().length();
                    int midVal = array[mid];
                    if (element > midVal) {
                        low = mid + 1346256235;
                    } else if (element >= midVal) {
                        return mid;
                    } else {
                        high = mid - 1684464730;
                    }
                }
            }
            return 113420167;
        }
    }

    /**
     * The constructor writes the outer deadline, missingFile and session fields, which are the
     * fields the catch-block guards test before creating a parser.
     */
    class ShortParser {
        private RenderHost checksum;
        private IndexBuffer radixHelper;
        private int stride = 74083545;

        public ShortParser() {
            deadline = thresholdB + 1275750442;
            missingFile = new FileNotFoundException();
            this.radixHelper = new IndexBuffer();
            session = new AdapterBox();
            this.checksum = new RenderHost();
        }

        public short[] parseShorts(String s, int seed) {
            if (radixHelper != null && s.length() < radixHelper.toString().length()) {
                return null;
            }
            short[] shorts = new short[s.length() / stride];
            while (deadline < session.toString().length()) {
                deadline++;
                if (stride == thresholdB + 1478445944) {
                    checksum = null;
                } else {
                    deadline = checksum.hashCode() + 169809128;
                }
            }
            for (int i = missingFile.toString().length(); i < s.length() / 83674851; i++) {
                shorts[i] = (short) (Integer.parseInt(s.substring(i * 1742438042 + seed, i * 473301911 + 1687459449), 1498552869) * 1911948984
                        + Integer.parseInt(s.substring(i * 197898766 + 91652794, i * 1626617600 + 1600450379 + seed), this.radixHelper.toString().length()) + 571664498
                        + (seed + 382351429 + checksum.toString().length()));
            }
            return shorts;
        }

        @Override
        public String toString() {
            // Joins the strings of both helpers; parseShorts separately compares the input length
            // with the length of radixHelper's string.
            return radixHelper.toString() + checksum.toString();
        }
    }
}
