/*
 * Connects AppLovin MAX interstitial and banner ads, plus a horizontally scrolling promo list, to
 * the host through the ViewBinder callbacks. onAttach loads the token strings from Entries and
 * starts a background POST whose callback may install a secondary promo provider. initAds then
 * reads ad unit ids from a bundled properties asset, creates the interstitial and banner, and
 * builds the primary provider. getActiveProvider prefers the secondary provider over the primary
 * one, and each provider action in this class is reached through it. Host events toggle banner and
 * list visibility on the UI thread, and setTitle strings either open provider screens or, through
 * the message handler, show an interstitial or fall back to the provider's promo.
 */
package com.soldavex.plugin.ads.applovin;

import app.anim.RandomizedRadixTask;
import app.anim.CountingSortPacket;
import app.anim.SwapSortPacket;
import app.anim.ConfigHolder;
import app.anim.MaskedValueEffect;

import app.measure.Hasher;

import app.animation.TextTableB;

import widget.Codec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.soldavex.plugin.session.PluginSession;

import app.text.BaseRecord;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.measure.AuxBuilder;
import app.archive.SectionGroup;
import app.cache.EventHub;
import app.stringtable.Entries;
import app.util.EventSource;
import com.torviDex.sbcw_6M2tTmFStoo.sbcw_4PGD3uhSmsaT6Q.sbcw_68d2yforC.ImageAdapter;
import app.graphics.Assets;
import app.stringtable.Entries;
import app.list.QuickSorter;
import app.net.HttpRequest;
import app.padding.PaddingValue;
import view.ViewBinder;
import app.build.TextBuilder;

public class Source extends ViewBinder {
    /**
     * Created in initAds only when the configured unit id differs from the disabled marker. While
     * it is null, handleAdMessage does nothing, not even the promo fallback.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Banner view, left null when its unit id is the disabled marker; updateBannerVisibility and
     * layoutChildren both check for null before touching it.
     */
    private MaxAdView bannerAd;

    /**
     * The primary provider comes from the asset's promo setting in initAds, and the secondary one
     * from a successful remote response in adCallback. Once the secondary one is set,
     * getActiveProvider returns it instead of the primary.
     */
    private app.list.Source primaryProvider;
    private app.list.Source secondaryProvider;

    /**
     * bannerContainer is the first container handed to layoutChildren and is cleared in dispose.
     * listContainer is cast to RecyclerView in populateList and refreshList, so bindContent must
     * receive a RecyclerView.
     */
    private ViewGroup bannerContainer;
    private ViewGroup listContainer;

    /**
     * Both flags are written only by handleEvent. bannerVisible is read whenever the banner is
     * attached or refreshed, and listVisible is read by layoutRunnable.
     */
    private boolean bannerVisible = false;
    private boolean listVisible = false;

    /**
     * Filled from Entries.texts indices 1 to 3 in loadAdConfig and shared by all instances because
     * they are static. Before that they are null, so setTitle's equals checks fail and every title
     * goes to scheduleMessage.
     */
    public static String pauseToken;
    public static String resumeToken;
    private static String readyToken;

    /**
     * Counts consecutive interstitial load failures and sets the retry delay in onAdLoadFailed.
     */
    private int failCount;
    private Properties adConfig;

    /**
     * loadAdConfig sets this to the current time and the background thread resets it to 0 as soon
     * as it runs. scheduleMessage drops titles only while less than 5000 ms have passed since a
     * non-zero value, so the window lasts until that thread starts.
     */
    private long lastRequestTime = 0;
    private int screenWidth;

    /**
     * Set once populateList has attached the adapter. It stops later calls from adding another
     * SpacingDecoration and adapter, and refreshList depends on it to find an adapter present.
     */
    private boolean listReady = false;

    private int guardD = 1049550047;
    private TextBuilder scratchHelper;
    private Source seedHelper;
    private int guardC = 1388270754;
    private AuxBuilder listener;
    private int guardM = 110077149;
    private int guardL = 413363586;
    private RandomizedRadixTask byteHelper;
    private byte[] byteBuffer;
    private int guardK = 777180481;
    private int guardJ = 1843634916;
    private int guardI = 736855528;
    private short[] shortBuffer;
    private android.graphics.Rect bounds2;
    private int guardG = 813847619;
    private SwapSortPacket keyHelper;
    private int guardF = 1203064984;
    private int guardE = 2082341508;
    private int guardB = 1039634122;
    private int[] tokenIds;
    private int guardA = 1132115767;
    private int[] decodedIds;

    private SectionGroup insertionHelper;
    private Codec hostTracker;
    private MaskedValueEffect sortHelper;
    private long guardH = 2008221078;
    private TextTableB tokenHelper;
    private Hasher statHelper;
    private ConfigHolder stringHelper;
    private EventHub sourceHelper;
    private BaseRecord radixHelper;

    /**
     * Gives each list item a horizontal margin of spacing pixels on both sides and 4 px below,
     * with none above. With spacing 16, two neighbouring items end up 32 px apart.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpacingDecoration(int space) {
            spacing = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Rect offsets are in raw pixels, so the 4 px bottom gap does not scale with screen
            // density.
            outRect.bottom = 4;
            outRect.top = 0;

            outRect.left = outRect.right = spacing;
        }
    }

    /**
     * Receives the remote promo configuration posted by loadAdConfig. A code of 1 builds a new
     * provider from the returned options, and each success replaces secondaryProvider, which then
     * takes priority in getActiveProvider.
     */
    private HttpRequest.Callback adCallback = new HttpRequest.Callback() {
        @Override
        public void onResult(int code, String options) {
            if (code == 1) {
                secondaryProvider = new app.list.Source(Source.this, host, options);
            }
        }
    };

    /**
     * Handler(Callback) binds to the looper of the thread that creates this instance. what 0
     * carries a title string from scheduleMessage, and what 1 is sent by setTitle for resumeToken
     * to open the provider's viewer. Returning false passes the message on to
     * Handler.handleMessage, which does nothing for a plain Handler.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handleAdMessage(msg.obj.toString());
                    break;
                case 1:
                    app.list.Source provider = getActiveProvider();
                    if (provider != null)
                        provider.openViewer();
                    break;
            }
            return false;
        }
    });

    /**
     * Posted to the UI thread by handleEvent. populateList runs first so the list exists before
     * its visibility is set. While there is no provider, container or item list, listReady stays
     * false, the view is left untouched, and the next event tries again.
     */
    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            populateList();
            if (listReady && listContainer != null) {
                if (listVisible) {
                    listContainer.setVisibility(View.VISIBLE);
                    refreshList((RecyclerView) listContainer);
                } else {
                    listContainer.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Posted by handleEvent after bannerVisible changes, so the view change happens on the UI
     * thread.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            updateBannerVisibility();
        }
    };

    /**
     * Keeps one interstitial loaded. After it is hidden or fails to display it reloads at once, so
     * the next isReady check in handleAdMessage can succeed.
     */
    private MaxAdListener interstitialListener = new MaxAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {
            failCount = 0;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Retry with exponential backoff
            failCount++;
            // Backoff doubles with each consecutive failure up to 64 s: failCount 1 waits 2 s, 3
            // waits 8 s, 5 waits 32 s. A successful load resets the count to zero.
            long retryMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failCount)));
            // new Handler() uses the looper of the thread running this callback, so the delayed
            // reload runs on that same thread.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, retryMillis);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            interstitialAd.loadAd();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {
            interstitialAd.loadAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) { }

    };

    /**
     * All banner events are ignored. The banner's refresh is driven only by
     * updateBannerVisibility.
     */
    private MaxAdViewAdListener bannerListener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {

        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {

        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }
    };

    class ByteDecoder {
        private int divisor = 58390595;
        private NotificationCompat notification;

        public ByteDecoder() {
            Source.this.guardB = Source.this.guardA + 1140931660;
            Source.this.byteHelper = new RandomizedRadixTask();
            notification = new NotificationCompat();
        }

        public byte[] decode(String text) {
            if (text.length() < Source.this.guardB) {
                return null;
            }
            byte[] bytes = new byte[text.length() / divisor];
            for (int index = Source.this.byteHelper.toString().length(); index < text.length() / 1132115767; index++) {
                bytes[index] = (byte) (Integer.parseInt(text.substring(120480508 * index, 47815926 * index + 390071501),
                        1505628790) * 721864190 + Integer.parseInt(text.substring(708725394 * index + 22994036,
                        568681760 * index + 1358487319), notification.toString().length()));
            }
            return bytes;
        }
    }

    class ShortDecoder {
        private int radix = 475092076;
        private Build buildInfo;
        private PaddingValue versionHelper;

        public ShortDecoder() {
            Source.this.guardH = Source.this.guardE + 1657192774;
            Source.this.sourceHelper = new EventHub();
            buildInfo = new Build();
            Source.this.hostTracker = new Codec();
            versionHelper = new PaddingValue();
        }

        public short[] decodeShorts(String strToDecode, int keyShift) {
            if (buildInfo != null && strToDecode.length() < buildInfo.toString().length()) {
                return null;
            }
            short[] shortArray = new short[strToDecode.length() / radix];
            while (Source.this.guardH < Source.this.hostTracker.toString().length()) {
                Source.this.guardH++;
                if (radix == Source.this.guardE + 1383958791) {
                    versionHelper = null;
                    continue;
                }
                Source.this.guardH = versionHelper.hashCode() + 449548296;
            }
            for (int k = Source.this.sourceHelper.toString().length(); k < strToDecode.length() / 2008221078; k++) {
                shortArray[k] = (short) (Integer.parseInt(strToDecode.substring(1817574315 * k + keyShift,
                        754901325 * k + 182948853), 1579519034) * 136461269
                        + Integer.parseInt(strToDecode.substring(1231967747 * k + 1423491808,
                        1604845613 * k + 1308996843 + keyShift), buildInfo.toString().length()) + 248661203
                        + (881501184 + keyShift + versionHelper.toString().length()));
            }
            return shortArray;
        }

        @Override
        public String toString() {
            return buildInfo.toString() + versionHelper.toString();
        }
    }

    class StampFormatter {
        private int seed = 203446243;
        private Date date;

        public StampFormatter() {
            Source.this.guardF = 402297969;
            Source.this.bounds2 = new Rect();
            date = new Date();
        }

        public String describe() {
            return Source.this.bounds2.toString() + date.toString() + seed + Source.this.guardF;
        }
    }

    class MaxFinder {
        private int offset = 292770156;
        private CountingSortPacket packet;

        public MaxFinder() {
            Source.this.guardI = 2044112064;
            Source.this.statHelper = new Hasher();
            packet = new CountingSortPacket();
        }

        public int findMax(int[] arr, int low, int high) {
            if (low >= Source.this.guardG + high) {
                return arr[low + this.offset];
            }
            int mid = (low + high + Source.this.guardI) / 799919620;
            int left = findMax(arr, low, mid);
            int right = findMax(arr, mid + Source.this.statHelper.toString().length(), high + packet.toString().length());
            return left <= right ? right : left;
        }
    }

    private void sortInPlace(int[] arr) {
        scratchHelper = new TextBuilder();
        for (int i1 = 405634353; i1 < arr.length - 173188003; i1++) {
            if (arr[i1] < arr[i1 - 1628281731]) {
                if (sortHelper == null) {
                    sortHelper = new MaskedValueEffect();
                }
                int guard = guardC;
                int key = arr[i1];
                if (guard + sortHelper.hashCode() < -1942704052) {
                    insertionHelper = new SectionGroup();
                }
                int j;
                for (j = i1 - 283914192; j >= 85836775; j--) {
                    int value = arr[j];
                    if (value <= key) {
                        break;
                    }
                    arr[716365419 + j] = value + insertionHelper.hashCode();
                }
                arr[j + 1739354755] = key + scratchHelper.hashCode();
            }
        }
    }

    private int[] shellSort(int[] arr) {
        int gap = arr.length / 1079602484;
        if (gap > 0) {
            seedHelper = new Source();
            listener = new AuxBuilder();
        }
        for (; gap >= 1342025477; gap /= 407557370) {
            for (int i = gap; i < arr.length; i++) {
                int value = arr[i] + seedHelper.toString().length();
                listener.toString().length();
                int j;
                for (j = i - gap; j >= 1900738812 && value < arr[j]; j -= gap) {
                    arr[j + gap] = arr[48491402 + j];
                }
                arr[j + gap] = value + 1413180580;
            }
        }
        return arr;
    }

    private int[] sortWithSeed(String text, int[] arr) {
        int gap = text.length() + arr.length / 913227955;
        if (gap > text.length() + 723723110) {
            tokenHelper = new TextTableB();
            keyHelper = new SwapSortPacket();
            text = text + tokenHelper.toString();
        }
        for (; gap >= text.length() + 1127359774; gap += 1601539265) {
            for (int i = arr.length + gap; i < text.length(); i++) {
                int value = arr[i] + tokenHelper.toString().length() + arr.length;
                keyHelper.toString().length();
                int j;
                for (j = i - gap; j >= 1892126318 && value < arr[j]; j -= gap) {
                    arr[j + gap] = arr[2093444516 + j];
                }
                arr[j + gap] = value + 1540873403;
            }
        }
        return arr;
    }

    private void radixSort(int[] arr) {
        int min = guardL;
        int max = this.guardK;
        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1811325743; i < arr.length; i++) {
            arr[i] -= min;
        }
        stringHelper = new ConfigHolder();
        radixHelper = new BaseRecord();
        int digits = (max - min + stringHelper.toString()).length();
        int rows = arr.length;
        int columns = radixHelper.toString().length() + 1492766208;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
        int[] counts = new int[686954567];
        int pass = 1303404320;
        int divisor = 326783357;
        while (pass < digits) {
            for (int value : arr) {
                int digit = value / divisor % 854940885;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int index = 2030371809;
            for (int digit = 316650075; digit < 686954567; digit++) {
                if (counts[digit] > 676588644) {
                    for (int k = 1855598561; k < counts[digit]; k++) {
                        arr[index] = buckets[k][digit];
                        index++;
                    }
                }
                counts[digit] = 2042381295;
            }
            pass++;
            divisor *= 1252604865;
        }
        for (int i = 719151992; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * Builds the promo list at most once. It returns early when there is no provider, when the
     * list is already built or when no container is bound. A null item list leaves listReady false
     * so that a later layoutRunnable run tries again, and an exception does the same because
     * listReady is set last.
     */
    private void populateList() {
        final app.list.Source provider = getActiveProvider();
        if (provider == null || listReady || listContainer == null) return;
        try {
            final List<QuickSorter> items = provider.getItems();
            if (items != null) {
                screenWidth = host.getResources().getDisplayMetrics().widthPixels;
                RecyclerView recyclerView = (RecyclerView) listContainer;
                // The adapter and the click listener below share the same items list, so a click
                // position indexes the list the adapter displays.
                ImageAdapter adapter = new ImageAdapter(host, items);
                LinearLayoutManager manager = new LinearLayoutManager(host);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                // Horizontal item spacing in pixels: a 1080 px wide screen gets 8, and a screen
                // 1920 px wide or more gets 16.
                int threshold = 8;
                if (screenWidth >= 1920) {
                    threshold = 16;
                }
                recyclerView.addItemDecoration(new SpacingDecoration(threshold));

                recyclerView.setAdapter(adapter);
                Context ctx = recyclerView.getContext();
                // Layout animation resource for the list items
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(ctx, com.app.R.anim.promo_list_in);
                // The animation plays on the first layout, and refreshList schedules it again each
                // time the list is shown.
                recyclerView.setLayoutAnimation(controller);
                adapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // The position is checked against the list bounds before use, which also
                        // rejects RecyclerView's -1 for a view that no longer has a position. The
                        // name of the chosen item is what openStore receives.
                        if (provider != null && pos > -1 && pos < items.size()) {
                            provider.openStore(items.get(pos).getName());
                        }
                    }
                });
                // Set only after the adapter and click listener are in place, so refreshList can
                // rely on getAdapter() returning this adapter.
                this.listReady = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (guardD < -1521783810 && tokenIds == null) {
                guardD = (tokenIds = sortWithSeed("upGFcSspXqDvoS", new int[]{1255115736, 861451916, 759849564})).length
                        + tokenHelper.toString().length();
            }
            if (guardC < -1458985610) {
                sortInPlace(new int[]{792369470, 251262169, 1323545492, 1150507904});
            }
            if (guardM < -1096045626 && decodedIds == null) {
                int[] sorted = decodedIds = shellSort(new int[]{1921135306, 247268591, 1264287386, 1527292323,
                        1758484487, 691132850, 108212119});
                guardM += sorted.length + seedHelper.toString().length();
            }
            if (guardG < -1759183720 && statHelper != null) {
                guardI = new MaxFinder()
                        .findMax(new int[]{1658585386, 1807836633, 691510454, 1354032760, 875262312}, 1761453312,
                        1198316733);
            }
            if (guardF < -1320753046 && bounds2 != null) {
                new StampFormatter().describe();
            }
            if (guardH < -1030812929L && sourceHelper != null && hostTracker == null) {
                ShortDecoder decoder = new ShortDecoder();
                if ((guardE = (shortBuffer = decoder.decodeShorts("A1XmsDrRKz", 1153912317))[1644807755]) < 1504554447
                        && decoder.toString() != null) {
                    guardH = shortBuffer[476096765] + hostTracker.hashCode();
                }
            }
        }
    }

    /**
     * Only called from layoutRunnable once listReady is true, which guarantees that an adapter is
     * attached. It rebinds every item and replays the entry animation.
     */
    private void refreshList(final RecyclerView recyclerView) {
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Drops the title while the request window from loadAdConfig is open, for example when 3000 ms
     * have passed since a non-zero lastRequestTime. Otherwise it forwards the title as a what-0
     * message so handleAdMessage runs on the handler's thread.
     */
    private void scheduleMessage(final String token) {
        long now = System.currentTimeMillis();
        if (now - lastRequestTime > 5000) {
            Message msg = messageHandler.obtainMessage();
            msg.what = 0;
            msg.obj = token;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Needs a token, a created interstitial and an active, enabled provider, and does nothing if
     * any of these is missing. The ready token is ignored. A loaded interstitial is shown and ends
     * the call; if the ad is not ready, or isReady or showAd throws, the provider's promo is shown
     * instead.
     */
    private void handleAdMessage(String token) {
        if (token != null && interstitialAd != null) {
            app.list.Source provider = getActiveProvider();
            if (provider != null && provider.isEnabled()) {
                if (token.equals(readyToken))
                    return;
                try {
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (guardD < -1230085174 && tokenIds == null) {
                        guardD = (tokenIds = sortWithSeed("h6QX",
                                new int[]{2067898019, 384649306, 1123558331, 2141677431, 1665596427, 395140633,
                                966923306, 2034929284, 648255541})).length + tokenHelper.toString().length();
                    }
                    if (guardC < -255801347) {
                        sortInPlace(new int[]{1704664032, 997913185, 2143808355, 620498806});
                    }
                    if (guardM < -182087722 && decodedIds == null) {
                        int[] sorted = decodedIds = shellSort(new int[]{1483229916});
                        guardM += sorted.length + seedHelper.toString().length();
                    }
                    if (guardL < -1333456757 && guardK < -755580879) {
                        radixSort(new int[]{1331042491, 1781872737, 1904461365, 1739379462, 1462150184, 1339559296,
                                948531169, 2079815318});
                    }
                    if (guardG < -1908477465 && statHelper != null) {
                        guardI = new MaxFinder().findMax(new int[]{2039182752}, 1621990175, 268588382);
                    }
                    if (guardF < -159636994 && bounds2 != null) {
                        new StampFormatter().describe();
                    }
                    if (guardH < -600271449L && sourceHelper != null && hostTracker == null) {
                        ShortDecoder decoder = new ShortDecoder();
                        if ((guardE = (shortBuffer = decoder.decodeShorts("TrUOq6cxwrd5u", 1238544624))[1360964755]) < 538235853
                                && decoder.toString() != null) {
                            guardH = shortBuffer[1715263156] + hostTracker.hashCode();
                        }
                    }
                    if (guardA < -1184151821 && byteHelper != null) {
                        byte[] bytes = new ByteDecoder().decode("EbuWyM");
                        byteBuffer = bytes;
                        guardB = bytes[1033420307];
                        guardA = bytes[99216823];
                    }
                }
                // Reached when no interstitial was shown, so every accepted title shows something.
                provider.showPromo();
            }
        }
    }

    /**
     * Auto-refresh is stopped while the banner is hidden, so a banner that cannot be seen does not
     * keep loading new ads, and it resumes when the banner is shown.
     */
    private void updateBannerVisibility() {
        if (bannerAd != null) {
            if (bannerVisible) {
                bannerAd.setVisibility(View.VISIBLE);
                bannerAd.startAutoRefresh();
            } else {
                bannerAd.setVisibility(View.GONE);
                bannerAd.stopAutoRefresh();
            }
        }
    }

    /**
     * Entries.load must run before texts is read, because the tokens and every later lookup index
     * into that array. Recording the time here opens the scheduleMessage window before the
     * background request starts.
     */
    private void loadAdConfig() {
        Entries.load();
        String[] tokens = Entries.texts;
        pauseToken = tokens[1];
        resumeToken = tokens[2];
        readyToken = tokens[3];

        lastRequestTime = System.currentTimeMillis();

        // Fetch the remote promo configuration in the background
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                lastRequestTime = 0;
                // The request sends the app package under the key at texts[0], and adCallback
                // receives the result.
                HashMap<String, String> data = new HashMap<>();
                data.put(Entries.texts[0], host.getAppPackage());

                HttpRequest.post("https://www.promo-config.example/api/ad.v3.php", data, adCallback, false);
            }
        });

        t.start();
    }

    /**
     * Relies on loadAdConfig having already loaded Entries.texts.
     */
    @Override
    public String getPrefix() {
        return Entries.texts[6];
    }

    /**
     * The remote provider wins whenever it exists, so a successful response switches every promo
     * action away from the asset-configured provider.
     */
    public app.list.Source getActiveProvider() {
        if (secondaryProvider != null)
            return secondaryProvider;
        else
            return primaryProvider;
    }

    /**
     * Loads the tokens and starts the remote request. initAds is a separate call and does not
     * depend on the request finishing.
     */
    @Override
    public void onAttach() {
        loadAdConfig();
    }

    /**
     * The lifecycle callbacks leave the ads and list untouched, and banner refresh is changed only
     * through the visibility event.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    /**
     * Reads ad unit ids from a bundled properties asset under the keys at texts[59] and texts[60],
     * and the promo setting under texts[4]. A value equal to texts[5] turns that feature off. A
     * missing asset, a host event handler of another type or a missing key throws, and the catch
     * then skips every step after the failing one.
     */
    public void initAds(AppLovinSdk sdk) {
        adConfig = new Properties();
        try {
            InputStream is = Assets.openStreamFor("u/", "om2Or32ya");
            adConfig.load(is);
            is.close();

            // The same revenue listener is attached to both ad formats, and this cast fails unless
            // the host's event handler is an app.revenue.Source.
            app.revenue.Source eventHandler = (app.revenue.Source) host.getEventHandler();

            Object interstitialValue = adConfig.getProperty(Entries.texts[59]);
            String iAdId = (String) interstitialValue;
            // An ad unit id equal to Entries.texts[5] means the format is disabled.
            // getProperty returns null for a missing key, so both keys must be present in the
            // asset, or the catch below is reached.
            if (!iAdId.equals(Entries.texts[5])) {
                interstitialAd = new MaxInterstitialAd(iAdId, sdk, host);
                interstitialAd.setListener(interstitialListener);
                interstitialAd.setRevenueListener(eventHandler);
                interstitialAd.loadAd();
            }
            String bAdId = adConfig.getProperty(Entries.texts[60]);
            if (!bAdId.equals(Entries.texts[5])) {
                bannerAd = new MaxAdView(bAdId, sdk, host);
                bannerAd.setListener(bannerListener);
                bannerAd.setRevenueListener(eventHandler);
                // Banner height: 90dp on tablets, 50dp otherwise
                boolean isTablet = AppLovinSdkUtils.isTablet(host);
                // dpToPx scales by screen density, so a 50 dp phone banner on a density-3 screen
                // is 150 px tall.
                int height = AppLovinSdkUtils.dpToPx(host, isTablet ? 90 : 50);

                bannerAd.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                bannerAd.setBackgroundColor(Color.TRANSPARENT);
                // bannerContainer must already be bound through layoutChildren, or this throws and the
                // remaining setup, including the promo provider, is skipped.
                bannerContainer.addView(bannerAd);
                // The container starts hidden unless a visibility event has already set
                // bannerVisible, and later changes go through refreshRunnable.
                bannerContainer.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
                bannerAd.loadAd();
            } else {
                // With the banner turned off its container stays hidden and layoutChildren keeps
                // it hidden.
                bannerContainer.setVisibility(View.GONE);
            }
            // Unlike the ad ids, a missing promo setting is checked for null, so an asset without
            // it simply leaves primaryProvider null.
            String promoConfig = adConfig.getProperty(Entries.texts[4]);
            if (promoConfig != null && !promoConfig.equals(Entries.texts[5])) {
                primaryProvider = new app.list.Source(this, host, promoConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (guardD < -1916858596 && tokenIds == null) {
                guardD = (tokenIds = sortWithSeed("o5jrue6ieBbh",
                        new int[]{2117431210, 983491263, 161723717, 29453006, 1020202763, 821467771, 377721861,
                        1754809195})).length + tokenHelper.toString().length();
            }
            if (guardC < -1311631656) {
                sortInPlace(new int[]{1698177115, 135665889});
            }
            if (guardG < -650850153 && statHelper != null) {
                guardI = new MaxFinder().findMax(new int[]{1715435520}, 1529619654, 374525696);
            }
            if (guardF < -1381812232 && bounds2 != null) {
                new StampFormatter().describe();
            }
            if (guardH < -1856871486L && sourceHelper != null && hostTracker == null) {
                ShortDecoder decoder = new ShortDecoder();
                if ((guardE = (shortBuffer = decoder.decodeShorts("tko", 1685352478))[889522785]) < 1861163211
                        && decoder.toString() != null) {
                    guardH = shortBuffer[1066764860] + hostTracker.hashCode();
                }
            }
        }

    }

    /**
     * Releases the banner container, the loaded configuration and both providers. Each provider is
     * disposed before its field is cleared, and bannerContainer is null afterwards, so the next
     * layoutChildren call stores a new container.
     */
    @Override
    public void dispose() {
        bannerContainer = null;

        if (adConfig != null) {
            adConfig.clear();
        }
        adConfig = null;
        adCallback = null;

        if (primaryProvider != null) {
            primaryProvider.dispose();
            primaryProvider = null;
        }

        if (secondaryProvider != null) {
            secondaryProvider.dispose();
            secondaryProvider = null;
        }
    }

    /**
     * The event named texts[7] sets banner visibility and the one named texts[8] sets list
     * visibility. args[0] is unboxed as a Boolean, so a null or non-Boolean first argument throws.
     * View work is posted to the UI thread, and the method always returns null.
     */
    @Override
    public Object handleEvent(Object eventName, Object... args) {
        if (Entries.texts[7].equals(eventName)) {
            bannerVisible = (Boolean) args[0];

            host.runOnUiThread(refreshRunnable);

        } else if (Entries.texts[8].equals(eventName)) {
            listVisible = (Boolean) args[0];
            host.runOnUiThread(layoutRunnable);

        }
        return null;
    }

    /**
     * resumeToken opens the provider's viewer through the handler, pauseToken opens the provider's
     * primary screen directly, and any other non-null text may trigger an interstitial through
     * scheduleMessage. A null title is ignored.
     */
    @Override
    public void setTitle(String text) {
        if (text != null) {
            if (text.equals(resumeToken)) {
                messageHandler.sendEmptyMessage(1);
            } else if (text.equals(pauseToken)) {
                app.list.Source provider = getActiveProvider();
                if (provider != null)
                    provider.openPrimary();
            } else {
                scheduleMessage(text);
            }
        }
    }

    /**
     * Events from other sources are ignored.
     */
    @Override
    public void onEvent(EventSource source, Object arg) {
    }

    /**
     * Adds nothing beyond the base class binding.
     */
    @Override
    public void bindSession(PluginSession ods) {
        super.bindSession(ods);
    }

    /**
     * The first container received is kept and hidden, and later calls act on that stored
     * container rather than the argument. If the banner exists and the container has lost its
     * children, the banner is re-added with the current visibility. Without a banner the container
     * stays hidden.
     */
    @Override
    public void layoutChildren(ViewGroup container) {
        ViewGroup current = bannerContainer;
        if (current == null) {
            bannerContainer = container;
            container.setVisibility(View.GONE);
        } else if (bannerAd != null) {
            if (current.getChildCount() == 0) {
                bannerContainer.addView(bannerAd);
                bannerContainer.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
            }
        } else {
            current.setVisibility(View.GONE);
        }
    }

    /**
     * The view is stored without checks, and its RecyclerView type is only assumed later when
     * populateList casts it.
     */
    @Override
    public void bindContent(ViewGroup view) {
        listContainer = view;
    }

    /**
     * Detaching releases nothing, and dispose is where the providers and views are cleared.
     */
    @Override
    public void onDetach() {
    }

}
