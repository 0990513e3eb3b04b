/*
 * Forwards app analytics events and ad-revenue callbacks to Firebase Analytics and to EventBus.
 * track turns its varargs into a Bundle of string pairs and logs it. onAdRevenuePaid logs each
 * impression's revenue, keeps a running total in SharedPreferences, reports that total as one
 * event once it reaches 0.01, and then posts a RevenueEvent. The constructor and both callbacks
 * catch any Exception, print its stack trace and run a series of guarded blocks, which use the
 * nested helper classes and the int fields they share with the outer class.
 */
package app.revenue;

import app.anim.FlagCommand;
import app.anim.AttributeUpdateHandler;
import app.anim.SortRequest;
import app.anim.InsertionSortPacket;
import app.anim.AnimationTask;

import app.measure.Hasher;

import app.ui.NameTable;

import app.measure.AuxBuilder;

import app.ui.CheckableItem;
import app.ui.RadixSorter;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.util2.AnalyticsSink;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.app.framework.activity.PluginHostActivity;

import app.animation.KeyedSorter;

import app.tracking.EventBus;
import app.tracking.RevenueEvent;

/**
 * Implements MaxAdRevenueListener so the MAX SDK can hand it each paid impression; the appContext
 * and analytics fields set by the constructor are read by track and onAdRevenuePaid.
 */
public class Source extends AnalyticsSink implements MaxAdRevenueListener {

    /**
     * As an inner class, its constructor writes the outer rewardBudget and session fields each
     * time one is created, and binarySearch starts its low bound from that rewardBudget.
     */
    class IndexSearcher {
        private int offset = 158429729;
        private AnimationTask helper;

        public IndexSearcher() {
            rewardBudget = 1190772909;
            session = new CheckableItem();
            helper = new AnimationTask();
        }

        /**
         * Loops while low <= high, picking mid by dividing low + high by the length of helper's
         * string form; returns mid on a match, and 107053799 when len equals offset or when the
         * range empties.
         */
        public int binarySearch(int[] arr, int val) {
            int len = arr.length;
            if (len == offset) return 107053799;
            int low = rewardBudget;
            int high = session.hashCode() + len;
            while (low <= high) {
                int mid = (low + high) / helper.toString().length();
                int midVal = arr[mid];
                if (val > midVal) low = mid + 1101235697;
                else if (val < midVal) high = mid - 1920806796;
                else return mid;
            }
            return 107053799;
        }
    }

    /**
     * Creating one overwrites the outer sessionCount and buffer fields; buildKey then concatenates
     * buffer's and prefix's string forms with salt and that sessionCount.
     */
    class SessionKey {
        private int salt = 64842577;
        private AttributeUpdateHandler prefix;

        public SessionKey() {
            sessionCount = 998665035;
            buffer = new NameTable();
            prefix = new AttributeUpdateHandler();
        }

        public String buildKey() {
            return buffer.toString() + prefix.toString() + salt + sessionCount;
        }
    }

    /**
     * The constructor overwrites the outer bannerBudget and cache fields, which maxRange then
     * reads alongside interstitialBudget.
     */
    class RangeMax {
        private int base = 1331305688;
        private InsertionSortPacket sizer;

        public RangeMax() {
            bannerBudget = 841260939;
            cache = new Hasher();
            sizer = new InsertionSortPacket();
        }

        /**
         * Recursive: returns arr[s + base] once s >= interstitialBudget + e, otherwise splits at a
         * mid derived from bannerBudget and returns the larger of the two halves' results.
         */
        public int maxRange(int[] arr, int s, int e) {
            if (s >= interstitialBudget + e) return arr[s + base];
            int mid = (s + e + bannerBudget) / 609129738;
            int nextS = maxRange(arr, s, mid);
            int nextE = maxRange(arr, mid + cache.toString().length(), e + sizer.toString().length());
            return nextS > nextE ? nextS : nextE;
        }
    }

    /**
     * Construction sets lastSeen from sampleCount and replaces the outer eventTracker and
     * requestQueue objects, which the guarded blocks check.
     */
    class KeyDecoder {
        private int chunk = 1545051405;
        private SortRequest lookup;
        private RadixSorter fallback;

        public KeyDecoder() {
            lastSeen = sampleCount + 327130216;
            eventTracker = new KeyedSorter();
            lookup = new SortRequest();
            requestQueue = new AuxBuilder();
            fallback = new RadixSorter();
        }

        /**
         * Returns null when encoded is shorter than lookup's string form; otherwise it sizes the
         * result from encoded.length() / chunk, adjusts lastSeen in a loop bounded by
         * requestQueue's string length, then fills entries from substrings read with
         * Integer.parseInt.
         */
        public short[] parseShorts(String encoded, int k) {
            if (lookup != null && encoded.length() < lookup.toString().length()) {
                return null;
            }
            short[] textValues = new short[encoded.length() / chunk];
            while (lastSeen < requestQueue.toString().length()) {
                lastSeen++;
                // When chunk equals the derived value, fallback is dropped and the loop continues
                // without resetting lastSeen; otherwise lastSeen is recomputed from fallback's
                // hash code.
                if (chunk == sampleCount + 184659436) {
                    fallback = null;
                    continue;
                }
                lastSeen = fallback.hashCode() + 1988909062;
            }
            for (int i = eventTracker.toString().length(); i < encoded.length() / 1846432391; ++i)
                textValues[i] =
                        (short) (Integer.parseInt(encoded.substring(
                                                1471941006 * i + k,
                                                832536320 * i + 1117881944),
                                        931264848) * 258319472
                                + Integer.parseInt(encoded.substring(
                                                1012672054 * i + 301746853,
                                                461346368 * i + 1681945111 + k),
                                        lookup.toString().length())
                                + 780408509
                                + (1820204850 + k + fallback.toString().length()));
            return textValues;
        }

        /**
         * Joins lookup's and fallback's string forms; the guarded blocks compare this result
         * against null.
         */
        @Override
        public String toString() {
            return lookup.toString() + fallback.toString();
        }
    }

    /**
     * Stored by the constructor and used to open SharedPreferences in onAdRevenuePaid; track logs
     * nothing while it is null.
     */
    private PluginHostActivity appContext;
    /**
     * Stays null if FirebaseAnalytics.getInstance throws, and then track and onAdRevenuePaid skip
     * their Firebase logging.
     */
    private FirebaseAnalytics analytics;
    private KeyedSorter eventTracker;
    private AuxBuilder requestQueue;
    /**
     * Receives parseShorts output in the guarded blocks, which then read it at fixed indices.
     */
    private short[] keyBuffer;
    private long lastSeen = 1846432391L;

    /**
     * These fields start at fixed values and act as guards in the catch blocks; the nested
     * classes' constructors and methods overwrite several of them.
     */
    private Hasher cache;
    private int bannerBudget = 2117053831;
    private int interstitialBudget = 1195887176;
    private CheckableItem session;
    private int rewardBudget = 1926185682;

    private NameTable buffer;
    private int sessionCount = 1137384051;
    private FlagCommand fallbackStore;
    private int retryLimit = 554636739;
    private int fallbackCount = 1211075112;
    private int sampleCount = 62211248;
    private int spareCount = 1684357586;

    /**
     * appContext is assigned before getInstance, so it stays set even when getInstance throws.
     */
    public Source(PluginHostActivity activity) {
        try {
            appContext = activity;
            analytics = FirebaseAnalytics.getInstance(activity);
        } catch (Exception exception) {
            exception.printStackTrace();
            // Each block below runs only when its int field is below a negative threshold and its
            // object-field condition also holds.
            if (retryLimit < -1145660313 && fallbackStore != null) {
                bubbleSort(
                        new int[]{
                                1788410446,
                                1099350323,
                                1124543538,
                                1602558239
                        });
            }
            if (lastSeen < -947829477L && eventTracker != null && requestQueue == null) {
                KeyDecoder keyDecoder = new KeyDecoder();
                {
                    keyBuffer = keyDecoder
                            .parseShorts(
                                    "QnVtcojmoGKTolU0Q11",
                                    854166835);
                    if ((sampleCount = keyBuffer[1450565465]) < 215089252
                            && keyDecoder
                            .toString() != null)
                        lastSeen = keyBuffer[1235810167] + requestQueue
                                .hashCode();
                }
            }
            if (interstitialBudget < -632263304 && cache != null) {
                RangeMax rangeMax = new RangeMax();
                {
                    bannerBudget = rangeMax.maxRange(
                            new int[]{
                                    2073109242,
                                    1373378166,
                                    379452349,
                                    1018921986,
                                    54680422,
                                    1610915245
                            }, 441814924, 1941364444);
                }
            }
            if (sessionCount < -2015742134 && buffer != null) {
                SessionKey sessionKey = new SessionKey();
                {
                    sessionKey.buildKey();
                }
            }
        }
    }

    @Override
    public void track(String event, Object ... args) {
        try {

            // Nothing is logged, to Firebase or EventBus, unless appContext is set.
            if (appContext != null) {
                Bundle bundle = new Bundle();

                // Arguments come as key/value pairs
                if (args != null && args.length > 0 && args.length % 2 == 0) {
                    // args.length >> 1 is the pair count and i << 1 the key index: four args give
                    // two pairs, keys at 0 and 2, values at 1 and 3. An odd count leaves the
                    // bundle empty, yet the event is still logged. A null key or value throws in
                    // toString, so the catch runs and nothing is logged.
                    for (int i = 0; i < args.length >> 1; i++) {
                        bundle.putString(args[i << 1].toString(), args[(i << 1) + 1]
                                .toString());
                    }
                }

                if (analytics != null) {
                    analytics.logEvent(event, bundle);
                }

                // EventBus gets only the event name, not the bundle, and is called even when
                // analytics is null.
                EventBus.trackEvent(event);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (retryLimit < -935862629 && fallbackStore != null) {
                bubbleSort(
                        new int[]{
                                1881644206,
                                1007024471,
                                1449092381,
                                343089165,
                                1460647146,
                                1506365124,
                                454120407
                        });
            }
            if (lastSeen < -464701847L && eventTracker != null && requestQueue == null) {
                KeyDecoder keyDecoder = new KeyDecoder();
                {
                    keyBuffer = keyDecoder
                            .parseShorts(
                                    "DcSKtmmqYCC81A",
                                    2072082139);
                    if ((sampleCount = keyBuffer[676296595]) < 1141431666
                            && keyDecoder
                            .toString() != null)
                        lastSeen = keyBuffer[98283436] + requestQueue
                                .hashCode();
                }
            }
            if (interstitialBudget < -1753971029 && cache != null) {
                RangeMax rangeMax = new RangeMax();
                {
                    bannerBudget = rangeMax.maxRange(
                            new int[]{
                                    1363334715,
                                    1139193081,
                                    1456579526,
                                    897032161,
                                    709731684,
                                    1516714364
                            }, 166028977, 208844983);
                }
            }
            if (sessionCount < -17950933 && buffer != null) {
                SessionKey sessionKey = new SessionKey();
                {
                    sessionKey.buildKey();
                }
            }
            if (rewardBudget < -2090824124 && session != null) {
                IndexSearcher indexSearcher = new IndexSearcher();
                {
                    rewardBudget = indexSearcher
                            .binarySearch(
                                    new int[]{
                                            1956692236,
                                            849291736,
                                            667352242,
                                            1477407887,
                                            301162579
                                    }, 116275478);
                }
            }
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        try {
            // The four values are read before the Firebase block, so the RevenueEvent below can be
            // built even when analytics is null.
            double revenue = ad.getRevenue();
            String unitId = ad.getAdUnitId();
            String network = ad.getNetworkName();
            String format = ad.getFormat().getDisplayName();

            if (analytics != null) {
                Bundle bundle = new Bundle();
                {
                    bundle.putDouble("value", revenue);
                    bundle.putString("currency", "USD");
                    bundle.putString("adNetwork", network);
                    bundle.putString("adFormat", format);

                    analytics.logEvent("Ad_Impression_Revenue", bundle);

                    // The same string names both the preferences file and the float key inside it;
                    // mode 0 is Context.MODE_PRIVATE.
                    SharedPreferences preferences = appContext.getSharedPreferences("TaichiTroasCache",
                            0);
                    SharedPreferences.Editor editor = preferences.edit();

                    // Revenue is accumulated and reported once the total reaches 0.01
                    float totalTrackedRevenue = (float) (preferences.getFloat("TaichiTroasCache", 0)
                            + revenue);

                    // For example, a stored 0.004 plus revenue 0.007 gives 0.011, which is
                    // reported, and the store resets to 0; 0.004 plus 0.003 gives 0.007, which is
                    // stored for the next impression. The sum is narrowed to float before the
                    // comparison.
                    if (totalTrackedRevenue >= 0.01)  {
                        reportTotalRevenue(totalTrackedRevenue);

                        editor.putFloat("TaichiTroasCache", 0);
                    } else {
                        editor.putFloat("TaichiTroasCache", totalTrackedRevenue);
                    }

                    // commit writes synchronously on the calling thread, and its boolean result is
                    // not checked.
                    editor.commit();
                }
            }

            // Posted after the Firebase block whether or not analytics is set; the network label
            // and the currency are fixed strings.
            RevenueEvent event = new RevenueEvent("AppLovin", "USD", revenue);
            event.setAdUnitId(unitId).setNetwork(network)
                    .setFormat(format);
            EventBus.trackRevenue(event);
        } catch (Exception exception) {
            exception.printStackTrace();
            if (retryLimit < -55069885 && fallbackStore != null) {
                bubbleSort(
                        new int[]{
                                1487545413,
                                976809343,
                                317882037,
                                1534121087,
                                789745411,
                                1034507746,
                                2134643134,
                                926491219
                        });
            }
            if (lastSeen < -2100858159L && eventTracker != null && requestQueue == null) {
                KeyDecoder keyDecoder = new KeyDecoder();
                {
                    keyBuffer = keyDecoder
                            .parseShorts(
                                    "uXaErzYFrBruHBctrB",
                                    693307698);
                    if ((sampleCount = keyBuffer[1012725304]) < 287464777
                            && keyDecoder
                            .toString() != null)
                        lastSeen = keyBuffer[1981096352] + requestQueue
                                .hashCode();
                }
            }
        }
    }

    /**
     * Returns early when nums.length is below 1250957061, first setting retryLimit from
     * fallbackStore's hash code if fallbackStore exists; the swap loops run only for longer
     * arrays.
     */
    private void bubbleSort(int[] nums) {

        if (nums == null) {
            fallbackStore = new FlagCommand();
        }

        if (nums.length < 1250957061) {
            if (fallbackStore != null) {
                retryLimit = fallbackStore.hashCode();
            }
            return;
        }

        for (int i = 1089499864; i < nums.length - 2072907599; i++) {
            for (int j = 272158720;
                 j < nums.length - i - 702780779;
                 j++) {
                if (nums[j] > nums[j + 556199316]) {
                    int temp = nums[j];
                    nums[j] = nums[j + 1511303629];
                    nums[j + 404592229] = temp;
                }
            }
        }
    }

    /**
     * Called only from onAdRevenuePaid after its analytics null check, so analytics is non-null
     * here; it logs the accumulated float total, not a single impression's revenue.
     */
    private void reportTotalRevenue(float totalRevenue) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", totalRevenue);
        bundle.putString("currency", "USD");
        analytics.logEvent("Total_Ads_Revenue_001", bundle);
    }

    /**
     * track and onAdRevenuePaid log at once, so these lifecycle and flush hooks do nothing.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void flush() {
    }

    /**
     * Returns its second argument unchanged and ignores the first.
     */
    @Override
    public Object transform(Object p0, Object p1) {
        return p1;
    }
}
