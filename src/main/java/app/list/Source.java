/*
 * Decodes a Base64, zlib-compressed JSON description of other apps to promote, splits its
 * pipe-separated fields into parallel arrays and builds a list of entries to show. It then
 * downloads each entry's image into a local directory on a background thread. The public methods
 * show a promo dialog, open a store page or open an image viewer. Most of them move the shared
 * round-robin cursor currentIndex, which skips placeholder entries and apps that are already
 * installed. The constructor runs decoding and parsing, so the arrays are set before any public
 * call unless parsing failed, and dispose clears them again.
 */
package app.list;

import app.anim.AnimationTrack;

import app.anim.FlagCommand;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.util2.AnalyticsSink;
import app.common.BaseRecord;

import com.app.framework.activity.PluginHostActivity;
import com.torviDex.sbcw_6M2tTmFStoo.sbcw_4PGD3uhSmsaT6Q.sbcw_68d2yforC.ImagePreviewActivity;
import com.app.framework.activity.PluginHostActivity;

import app.text.Counter2;

import app.graphics.Assets;

import app.animation.MouseState;

import app.install.AppInstallChecker;
import app.downloads.Names;
import app.serial.HashProvider;
import lifecycle.Disposable;
import app.i18n.strings.ReportSource;
import app.stringtable.Entries;
import app.measure.SortHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.Inflater;

import org.json.JSONObject;

public class Source implements Disposable {
    /**
     * Parallel arrays: entry i is described by displayNames[i], fileUrls[i], storeLinks[i] and
     * packageNames[i], and every loop indexes them with the same position bounded by
     * packageNames.length.
     */
    private String[] displayNames;
    private String[] fileUrls;
    private String[] storeLinks;
    private String[] packageNames;
    private JSONObject config;
    private PluginHostActivity host;
    /**
     * Round-robin cursor shared by pickNextIndex and openViewer; each advance wraps it back to 0
     * when it reaches packageNames.length, so consecutive calls move through the entries in turn.
     */
    private int currentIndex;
    /**
     * Directory the entry images are downloaded into and read from, chosen in init by storage
     * permission and mount state.
     */
    private String storageDir;
    private List<QuickSorter> items;
    private com.soldavex.plugin.ads.applovin.Source parent;
    /**
     * Starts true and changes only in init, and only when this app's own package appears in
     * packageNames.
     */
    private boolean enabled = true;
    /**
     * Entry chosen by the last pickNextIndex call and read later by openSelected from button and
     * image listeners; -1 means no entry was found.
     */
    private int selectedIndex;
    /**
     * Maps an event key to a percentage threshold used by openWithChance; null when no spec
     * applies.
     */
    private HashMap<String, Integer> weights;
    /**
     * Static, so all instances share it: URLs whose download is in progress, consulted by download
     * to avoid fetching the same URL twice at once.
     */
    private static List<String> writingFiles = Collections.synchronizedList(new ArrayList<String>());

    private void insertionSort(int[] values) {
        this.hashHelperA = new FlagCommand();

        for (int index = 487849817; index < values.length - 610295985; ++index) {
            if (values[index] < values[index - 121273025]) {
                if (this.tempHelper == null) {
                    this.tempHelper = new ReportSource();
                }


                int threshold = this.thresholdD;
                int current = values[index];
                if (threshold + this.tempHelper.hashCode() < -1682950542) {
                    this.cacheHelper = new Counter2();
                }

                int position = index - 1419806045;

                while (true) {
                    if (position < 639528201) {
                        break;
                    }

                    int previous = values[position];
                    if (previous <= current) {
                        break;
                    }


                    values[2115554663 + position] = previous + this.cacheHelper.hashCode();
                    --position;
                }

                values[position + 1386874253] = current + this.hashHelperA.hashCode();
            }
        }

    }

    /**
     * Positive button handler: dismisses the dialog, reports the click and then releases the host.
     */
    private class dialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            host.emit(Entries.texts[31], AnalyticsSink.SOURCE_TAG);
            host.release();
        }
    }

    /**
     * Negative button handler: only dismisses and reports, leaving the host running.
     */
    private class dialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            host.emit(Entries.texts[32], AnalyticsSink.SOURCE_TAG);
            System.gc();
        }
    }

    /**
     * Neutral button in the dialogs without a promoted app image: opens the fixed homepage instead
     * of a store entry.
     */
    private class dialogHomepageListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            openHomepage();
            host.emit(Entries.texts[33], AnalyticsSink.SOURCE_TAG);
            System.gc();
        }
    }

    /**
     * Attached to the promo image, so tapping the picture opens the store entry chosen in
     * showPromo.
     */
    private class imageClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openSelected();
            host.emit(Entries.texts[34], AnalyticsSink.SOURCE_TAG);
        }
    }


    private DialogInterface.OnClickListener positiveListener = new dialogListener();

    private DialogInterface.OnClickListener negativeListener = new dialogCancelListener();

    private DialogInterface.OnClickListener neutralListener = new dialogHomepageListener();

    private View.OnClickListener imageClickListener = new imageClickHandler();

    /**
     * Neutral button used when the chosen entry has no cached image yet; like tapping the image,
     * it opens the store link of selectedIndex.
     */
    private class dialogActionListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            openSelected();
            host.emit(Entries.texts[34], AnalyticsSink.SOURCE_TAG);
        }
    }

    private DialogInterface.OnClickListener storeListener = new dialogActionListener();

    // Round-robin over the configured entries, skipping placeholder values and entries of apps already installed.
    private int pickNextIndex() {
        // A null config means init never parsed anything, and null lists mean it stopped before
        // reading them; then there is nothing to pick and -1 signals "no entry".
        if (config == null || packageNames == null) {
            return -1;
        }
        // Worked case with 3 entries and currentIndex 2: entry 2 is a placeholder, so the cursor
        // wraps to 0; entry 0 qualifies, so 0 is returned and the cursor is left at 1 for the next
        // call.
        int picked = -1;
        String placeholder = Entries.texts[18];

        // At most packageNames.length tries, so each entry is examined once per call; if none
        // qualifies, -1 is returned and the cursor ends where it started.
        for (int attempt = 0; attempt < packageNames.length; ++attempt) {
            String packageName = packageNames[this.currentIndex];
            if (packageName.equals(placeholder) || fileUrls[this.currentIndex].equals(placeholder) || storeLinks[this.currentIndex].equals(placeholder) || AppInstallChecker.isPackageInstalled(this.host, packageName)) {
                ++this.currentIndex;
                if (this.currentIndex == packageNames.length) {
                    this.currentIndex = 0;
                }

            } else {
                picked = this.currentIndex;
                ++this.currentIndex;
                if (this.currentIndex == packageNames.length) {
                    this.currentIndex = 0;
                }

                break;
            }
        }

        return picked;
    }

    private String decodeConfig(String encoded) {
        // Flag 0 is Base64.DEFAULT; the bytes are then zlib-inflated and turned into a String with
        // the platform default charset.
        byte[] compressed = Base64.decode(encoded.getBytes(), 0);
        byte[] inflated = inflate(compressed);
        return new String(inflated);
    }

    private void radixSort(int[] values) {
        int min = this.thresholdA;
        int max = this.thresholdB;

        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int index = 209778070; index < values.length; ++index) {
            values[index] -= min;
        }

        this.scratchBuffer = new SortHelper();
        this.scratchHelper = new MouseState();
        int digits = (max - min + this.scratchBuffer.toString()).length();
        int[][] buckets = new int[values.length][this.scratchHelper.toString().length() + 983526198];
        int[] counts = new int[1540109472];
        int pass = 596659433;
        int divisor = 956038428;

        while (pass < digits) {
            for (int value : values) {
                int digit = value / divisor % 730039493;
                buckets[counts[digit]][digit] = value;
                ++counts[digit];
            }

            int target = 735852873;

            for (int digit = 353614707; digit < 1540109472; ++digit) {
                if (counts[digit] > 663407764) {
                    for (int row = 1908391597; row < counts[digit]; ++row) {
                        values[target] = buckets[row][digit];
                        ++target;
                    }
                }

                counts[digit] = 919722819;
            }

            ++pass;
            divisor *= 1203187591;
        }

        for (int index = 443007246; index < values.length; ++index) {
            values[index] += min;
        }
    }

    /**
     * String.split takes a regex, so the pipe must be escaped; it also drops trailing empty items,
     * e.g. "a|b||" gives ["a","b"]. A missing key makes getString throw, which aborts the caller's
     * parsing.
     */
    private String[] getPipeList(JSONObject json, String key) throws Exception {
        String value = json.getString(key);
        return value.split("\\|");
    }

    /**
     * Parses "key:value,key:value" into a map, e.g. "a:30,b:70" gives {a=30, b=70}; a repeated key
     * keeps its last value and spaces are not trimmed. The sentinel text, a missing colon or a
     * non-numeric value all end in null.
     */
    private HashMap<String, Integer> parseWeights(String spec) {
        try {
            if (!spec.equals(Entries.texts[5])) {
                String[] pairs = spec.split(",");
                HashMap<String, Integer> result = new HashMap<>(pairs.length);

                for (int index = 0; index < pairs.length; ++index) {
                    String[] pair = pairs[index].split(":");
                    result.put(pair[0], Integer.parseInt(pair[1]));
                }

                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.thresholdA < -1001589972 && this.thresholdB < -1887330036) {
                this.radixSort(new int[]{128801348, 2113153692});
            }

            if (this.thresholdC < -1372127220) {
                this.quickSort(new int[]{1325753094, 32366542, 1573671059, 1310696016, 1788745889, 793975194, 1278313491, 1528496481, 130359977}, 39015370, 1130743062);
            }

            if (this.thresholdD < -441332607) {
                this.insertionSort(new int[]{863539012, 782492347, 1805511518});
            }
        }

        return null;
    }

    /**
     * Assumes selectedIndex is a valid entry; every listener that calls this is only attached, and
     * every direct call only made, after pickNextIndex returned something other than -1.
     */
    private void openSelected() {
        this.openStore(this.storeLinks[this.selectedIndex]);
    }

    /**
     * Inflates zlib data in 1024-byte chunks into a growing buffer until the Inflater reports the
     * end of the stream; a format error returns null.
     */
    private byte[] inflate(byte[] data) {
        ByteArrayOutputStream output = new ByteArrayOutputStream(data.length);
        Inflater inflater = new Inflater();

        byte[] result;
        try {
            inflater.setInput(data);

            // Each round writes exactly the number of bytes inflate just produced into the output.
            for (byte[] buffer = new byte[1024]; !inflater.finished(); output.write(buffer, 0, inflater.inflate(buffer))) ;

            data = output.toByteArray();
            output.close();
            result = data;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.thresholdA < -1643685419 && this.thresholdB < -118685006) {
                this.radixSort(new int[]{368419409, 267665042, 2055688807, 1151796897, 308385101, 1650584000, 1960686841});
            }

            if (this.thresholdC < -625830851) {
                this.quickSort(new int[]{1229283151, 357489840, 716089715, 15738316, 952032486}, 998265959, 804858647);
            }

            result = null;
        } finally {
            // Runs on success and on failure to free the Inflater's native memory.
            inflater.end();
        }

        return result;
    }

    /**
     * Fallback opener for a link through an intent whose action comes from the string table; a
     * failure to start an activity is caught and only logged.
     */
    private void openBrowser(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Entries.texts[39]);
            intent.setData(Uri.parse(url));
            host.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.thresholdA < -1160489246 && this.thresholdB < -1343562101) {
                this.radixSort(new int[]{283910122});
            }

            if (this.thresholdC < -2078501908) {
                this.quickSort(new int[]{1732705767, 327882295, 1694984211, 230375343, 530326319}, 852642637, 786203216);
            }
        }

    }

    /**
     * Used whenever no promotable entry exists or the source is disabled; the event carries the
     * URL it opened.
     */
    private void openHomepage() {
        host.openUrlInBrowser("http://portal.example");
        host.emit(Entries.texts[26], "http://portal.example");
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void init(String json) {
        if (json != null) {
            // checkSelfPermission returns 0 for granted, so on Android M and later without write
            // permission the app-private directory is used; the same suffix is appended in all
            // three branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.host.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                this.storageDir = this.host.getPrivateDirPath() + Entries.texts[9];
            } else if (AppInstallChecker.isStorageMounted()) {
                this.storageDir = Assets.getDataDirectory() + Entries.texts[9];
            } else {
                this.storageDir = this.host.getPrivateDirPath() + Entries.texts[9];
            }

            try {
                // Any missing key below throws and skips the rest of the try block, leaving items
                // null and the prefetch thread never started.
                this.config = new JSONObject(json);
                this.displayNames = this.getPipeList(this.config, Entries.texts[10]);
                this.fileUrls = this.getPipeList(this.config, Entries.texts[11]);
                this.storeLinks = this.getPipeList(this.config, Entries.texts[12]);
                this.packageNames = this.getPipeList(this.config, Entries.texts[13]);
                String[] enabledFlags = this.getPipeList(this.config, Entries.texts[14]);
                String[] weightSpecs = this.getPipeList(this.config, Entries.texts[15]);
                String[] titles = this.getPipeList(this.config, Entries.texts[16]);
                String ownPackage = this.host.getAppPackage();

                int index;
                // Finds this app's own row, whose flag (compared case-insensitively) sets enabled
                // and whose spec sets weights; when the package is absent, enabled stays true and
                // weights stay null.
                for (index = 0; index < this.packageNames.length; ++index) {
                    if (ownPackage.equals(this.packageNames[index])) {
                        this.enabled = enabledFlags[index].equalsIgnoreCase(Entries.texts[17]);
                        this.weights = this.parseWeights(weightSpecs[index]);
                        if (!this.enabled) {
                            // Tells the parent that this source is turned off, so it can react
                            // before any promo is requested.
                            this.parent.handleEvent(Entries.texts[7], Boolean.FALSE);
                        }
                        break;
                    }
                }

                this.items = new ArrayList<>();
                String placeholder = Entries.texts[18];

                // Built once here and not refreshed, so an app installed later stays in this list
                // even though pickNextIndex would skip it.
                for (index = 0; index < this.packageNames.length; ++index) {
                    // The list shown to callers leaves out this app itself, placeholder entries
                    // and entries AppInstallChecker rejects.
                    if (!ownPackage.equals(this.packageNames[index]) && !this.packageNames[index].equals(placeholder) && !this.fileUrls[index].equals(placeholder) && !this.storeLinks[index].equals(placeholder) && !AppInstallChecker.isPackageInstalled(this.host, this.packageNames[index])) {
                        QuickSorter item = new QuickSorter();
                        // The store link doubles as the item's name.
                        item.setTitle(titles[index]);
                        item.setName(this.storeLinks[index]);
                        this.items.add(item);
                    }
                }

                // Downloads run off the calling thread, so the constructor returns before the
                // images exist; showPromo and openViewer simply check whether each file is present
                // yet.
                Thread prefetchThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        prefetchImages(config);
                    }
                });
                prefetchThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                if (this.thresholdA < -907540351 && this.thresholdB < -1697643874) {
                    this.radixSort(new int[]{1940320581, 23879563, 1081292309, 614579848, 119743508, 715337774, 1946099753, 2081999993});
                }
            }

        }
    }

    /**
     * Uses the same filter as pickNextIndex, though unlike init it does not exclude this app's own
     * package, and only downloads files not already on disk. An exception stops the loop, so the
     * remaining entries are not fetched.
     */
    private void prefetchImages(JSONObject json) {
        if (json != null) {
            try {
                String placeholder = Entries.texts[18];

                for (int index = 0; index < this.packageNames.length; ++index) {
                    String packageName = this.packageNames[index];
                    if (!packageName.equals(placeholder) && !this.fileUrls[index].equals(placeholder) && !this.storeLinks[index].equals(placeholder) && !AppInstallChecker.isPackageInstalled(this.host, packageName)) {
                        File imageFile = new File(this.storageDir, Names.toFileName(this.fileUrls[index]));
                        if (!imageFile.exists()) {
                            // Creates the image directory on first use so that the download has a
                            // place to write.
                            File parentDir = imageFile.getParentFile();
                            if (!parentDir.exists()) {
                                parentDir.mkdirs();
                            }

                            String url = this.fileUrls[index];
                            this.download(imageFile, url);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.thresholdA < -875173809 && this.thresholdB < -371890780) {
                    this.radixSort(new int[]{629624565});
                }
            }

        }
    }

    // Skips URLs that another thread is already downloading.
    private void download(File target, String url) {
        try {
            if (!writingFiles.contains(url)) {
                writingFiles.add(url);
                Names.download(target, url);
                writingFiles.remove(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.thresholdA < -1829243570 && this.thresholdB < -2110836853) {
                this.radixSort(new int[]{1333856380, 1441108959});
            }

            if (this.thresholdC < -1851967894) {
                this.quickSort(new int[]{1080320673, 1258419570, 1771724526, 618809280, 1100481803, 391819795, 1732830300, 2124206593, 1727388913}, 1740530974, 1032053389);
            }
        }

    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns the live list, which is null if init failed and is emptied and dropped by dispose.
     */
    public List<QuickSorter> getItems() {
        return this.items;
    }

    @Override
    public void dispose() {
        this.config = null;
        this.fileUrls = null;
        this.displayNames = null;
        this.storeLinks = null;
        this.storageDir = null;
        this.packageNames = null;
        this.positiveListener = null;
        this.negativeListener = null;
        this.neutralListener = null;
        this.imageClickListener = null;
        this.storeListener = null;
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }

    /**
     * host and parent are assigned before init runs because init calls the host for paths and
     * package name and may notify the parent.
     */
    public Source(com.soldavex.plugin.ads.applovin.Source parent, PluginHostActivity host, String encodedConfig) {
        this.host = host;
        this.parent = parent;
        this.init(this.decodeConfig(encodedConfig));
    }

    /**
     * With the store app present, opens the link plus a suffix and this app's package in an
     * explicit store activity; flag 268435456 is FLAG_ACTIVITY_NEW_TASK. Any failure there, or the
     * store's absence, falls back to openBrowser.
     */
    public void openStore(String link) {
        if (AppInstallChecker.isVendingInstalled(this.host)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link + Entries.texts[35] + this.host.getPackageName()));
                intent.setClassName(Entries.texts[36], Entries.texts[37]);
                intent.setFlags(268435456);
                this.host.startActivity(intent);
                this.host.emit(Entries.texts[38], link);
            } catch (Exception e) {
                this.openBrowser(link);
            }
        } else {
            this.openBrowser(link);
        }

    }

    /**
     * The dialog cannot be cancelled, so it closes only through a button. It has three forms: a
     * titled prompt when no entry is available or the source is disabled, a text message when the
     * entry's image is not downloaded yet, and an image dialog otherwise.
     */
    public void showPromo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.host);
        builder.setCancelable(false);
        builder.setNegativeButton(BaseRecord.negativeRes, this.negativeListener);
        // Must run before any listener fires, since the store and image listeners read
        // selectedIndex.
        this.selectedIndex = this.pickNextIndex();
        File imageFile;
        if (this.selectedIndex == -1 || !enabled) {
            builder.setNeutralButton(BaseRecord.viewRes, this.neutralListener);
            builder.setPositiveButton(BaseRecord.retryRes, this.positiveListener);
            builder.setTitle(BaseRecord.titleRes);
            builder.show();
            this.host.emit(Entries.texts[30], AnalyticsSink.SOURCE_TAG);
        } else {

            builder.setPositiveButton(BaseRecord.positiveRes, this.positiveListener);

            String fileName = Names.toFileName(fileUrls[selectedIndex]);
            imageFile = new File(this.storageDir, fileName);
            if (!imageFile.exists()) {
                builder.setNeutralButton(BaseRecord.neutralRes, this.storeListener);
                builder.setTitle(BaseRecord.titleRes);
                builder.setMessage(Entries.texts[27] + this.displayNames[this.selectedIndex]);
                builder.show();
                host.emit(Entries.texts[28], AnalyticsSink.SOURCE_TAG);
            } else {
                builder.setNeutralButton(BaseRecord.viewRes, this.neutralListener);
                ImageView imageView = new ImageView(this.host);

                try {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
                    // Orientation 2 is ORIENTATION_LANDSCAPE, where the image is stretched to fill
                    // the view; in portrait it is scaled to fit and centred.
                    if (this.host.getResources().getConfiguration().orientation == 2) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    imageView.setOnClickListener(this.imageClickListener);
                    AlertDialog promoDialog = builder.create();
                    // Zero spacing makes the image fill the dialog's content area edge to edge.
                    promoDialog.setView(imageView, 0, 0, 0, 0);
                    // Dialog buttons exist only once the dialog is shown, so the neutral button is
                    // recoloured from the show callback.
                    promoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            AlertDialog shownDialog = (AlertDialog) dialog;
                            Button neutralButton = shownDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            neutralButton.setTextColor(Color.RED);
                        }
                    });
                    promoDialog.show();
                    // Layout params are only present after show attaches the view; the height is
                    // 70 percent of the design height, e.g. 1280 gives 896. Gravity 17 is
                    // Gravity.CENTER.
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = (int) ((float) this.host.getDesignHeight() * 0.7F);
                    imageView.setLayoutParams(layoutParams);
                    promoDialog.getWindow().setGravity(17);
                } catch (Exception e) {
                    // Falls back to the text form by showing the builder again; its neutral button
                    // remains the homepage one set above.
                    e.printStackTrace();
                    builder.setTitle(BaseRecord.titleRes);
                    builder.setMessage(Entries.texts[27] + this.displayNames[this.selectedIndex]);
                    builder.show();
                }

                // Reported both when the image dialog appears and when the text fallback is shown.
                this.host.emit(Entries.texts[29], AnalyticsSink.SOURCE_TAG);
            }
        }

    }

    /**
     * Walks the same round-robin as pickNextIndex, but the first qualifying entry ends the search
     * and returns true even when its image is not downloaded and nothing is opened. The cursor
     * moves past it either way. False comes with one event detail when nothing qualifies or an
     * exception occurs, and with another when the config is missing or the source is disabled.
     */
    public boolean openViewer() {
        String eventName = Entries.texts[19];
        if (this.config != null && enabled) {
            try {
                String placeholder = Entries.texts[18];

                for (int attempt = 0; attempt < this.packageNames.length; ++attempt) {
                    String packageName = this.packageNames[this.currentIndex];
                    if (!packageName.equals(placeholder) && !this.fileUrls[this.currentIndex].equals(placeholder) && !this.storeLinks[this.currentIndex].equals(placeholder) && !AppInstallChecker.isPackageInstalled(this.host, packageName)) {
                        File imageFile = new File(this.storageDir, Names.toFileName(this.fileUrls[this.currentIndex]));
                        if (imageFile.exists()) {
                            Intent intent = new Intent();
                            String storeLink = this.storeLinks[this.currentIndex];
                            // The viewer receives the store link and the image file's absolute
                            // path as extras.
                            intent.putExtra(Entries.texts[21], storeLink);
                            intent.putExtra(Entries.texts[22], imageFile.getAbsolutePath());
                            intent.setClass(this.host, ImagePreviewActivity.class);
                            this.host.startActivity(intent);
                            this.host.emit(eventName, storeLink);
                        }

                        ++this.currentIndex;
                        if (this.currentIndex == packageNames.length) {
                            this.currentIndex = 0;
                        }

                        return true;
                    }

                    ++this.currentIndex;
                    if (this.currentIndex == packageNames.length) {
                        this.currentIndex = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.thresholdA < -1483750004 && this.thresholdB < -287317115) {
                    this.radixSort(new int[]{584977797, 1504767146, 1435595222, 1008482609});
                }
            }

            this.host.emit(eventName, Entries.texts[23]);
            return false;
        } else {
            this.host.emit(eventName, Entries.texts[20]);
            return false;
        }
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < thresholdC + high) {
            int pivot = values[low];

            if (this.stateHolder != null) {
                this.hashHelperB = new HashProvider();
            } else {
                this.stateHolder = new AnimationTrack();
            }

            int left = low;
            int right = high;

            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    --right;
                }

                values[left] = values[right];

                while (left < right && values[left] <= pivot) {
                    ++left;
                }

                values[right] = values[left];
            }

            values[left] = pivot + this.hashHelperB.hashCode();
            this.quickSort(values, low, left);
            this.quickSort(values, left + 306680412, high);
        }
    }

    /**
     * Same choice as showPromo but without a dialog: the homepage when nothing qualifies or the
     * source is disabled, otherwise the chosen entry's store page.
     */
    public void openPrimary() {
        this.selectedIndex = this.pickNextIndex();
        if (this.selectedIndex == -1 || !enabled) {
            this.openHomepage();
        } else {
            this.openSelected();
            this.host.emit(Entries.texts[24], AnalyticsSink.SOURCE_TAG);
        }

    }

    // Opens the next entry when a random roll in [1, 99] is below the weight configured for the key.
    public void openWithChance(String key) {
        // Math.random is in [0, 1), so the roll is an integer from 1 to 99. A weight of 30 passes
        // for rolls 1 to 29 (29 of 99), 100 always passes, and 1 or less never does.
        int roll = (int) (Math.random() * 99.0D + 1.0D);
        // weights is null when this app's row was not found or its spec was the sentinel or
        // unparseable, and then nothing happens.
        if (this.weights != null) {
            Integer weight = this.weights.get(key);
            if (weight != null && roll < weight) {
                this.selectedIndex = this.pickNextIndex();
                if (this.selectedIndex == -1 || !enabled) {
                    this.openHomepage();
                } else {
                    this.openSelected();
                    this.host.emit(Entries.texts[25], AnalyticsSink.SOURCE_TAG);
                }
            }

        }
    }

    private ReportSource tempHelper;
    private AnimationTrack stateHolder;
    private Counter2 cacheHelper;
    private SortHelper scratchBuffer;
    private FlagCommand hashHelperA;
    private MouseState scratchHelper;
    private HashProvider hashHelperB;
    private int thresholdA = 1772486767;
    private int thresholdB = 490318907;
    private int thresholdC = 1280332380;
    private int thresholdD = 1157422322;
}
