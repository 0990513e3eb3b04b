/*
 * Wraps one AppLovin MAX rewarded ad for a plugin host activity. The constructor sets up and
 * starts the SDK. Once it is ready, the ad unit from the given Properties is loaded and the SDK is
 * handed to the Source plugin, if the host has one. Each show resets the click and reward flags,
 * and the MAX callbacks set them. When the ad is hidden, the next ad is loaded and the flags are
 * reported to the RewardCallback. Failed loads are retried after a growing delay, and retryAttempt
 * is reset by each successful load.
 */
package app.reward;

import app.anim.Buffer;
import app.anim.CounterEffect;
import app.anim.ValueScaler;

import errors.ErrorHolder;

import app.effects.VolumeFilter;

import app.ui.CircularSpinner;

import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.app.framework.activity.PluginHostActivity;
import com.soldavex.plugin.ads.applovin.Source;

import app.text.RenderCache;

import com.soldavex.plugin.ads.applovin.Source;

import com.app.framework.activity.PluginHostActivity;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class AppLovinRewardedAd implements MaxRewardedAdListener, lifecycle.Disposable {
    private PluginHostActivity sdkContext;
    private AppLovinSdk sdk;
    private MaxRewardedAd rewardedAd;
    /**
     * Set by onAdClicked and cleared by showAd. onAdHidden reads it to decide whether to offer a
     * promo provider.
     */
    private boolean clicked;
    private RewardCallback listener;
    /**
     * Stays null until SDK initialization completes. It also stays null if the host has no Source
     * plugin, and then the promo step in onAdHidden is skipped.
     */
    private Source remoteAdapter;
    /**
     * True once onUserRewarded fires during the current show. It is passed as the complete
     * argument of onAdClosed.
     */
    private boolean rewarded;
    private int baseMin = 1295191234;
    private int baseMax = 692802438;
    private int sortTotal = 1855328482;
    private int pivotOffset = 1535815209;
    private int spareCount = 1716981142;
    private int minDecodeLength = 1550127798;
    private int decodeLimit = 1333818720;
    private int spareFlags = 403082222;
    private CounterEffect tableBuilder;
    private CircularSpinner hashHelper;
    private byte[] decodedBytes;
    private int[] sortedValues;
    private ErrorHolder errorHolder;
    private Buffer buffer;
    private long spareStamp = 1978456569L;
    private DisplayMetrics displayMetrics;
    private VolumeFilter volumeFilter;
    private RenderCache renderCache;

    public AppLovinRewardedAd(PluginHostActivity context, RewardCallback listener, final Properties properties) {
        this.sdkContext = context;
        this.listener = listener;
        // The SDK key is obtained through the host's decodeString and used as-is for getInstance.
        final String appId = context.decodeString("FRRq7gFv9OVQ15mvjEowLgh8bqoVDO7dbsTgprctJl0Yb1nuEgGz5n7MpbS+LTYqNmFiy1pA8OB6y7m3vlE2SSBPSNgbe9fWUN7l6uoyCFY9RljIW1M=");
        AppLovinSdkSettings settings = new AppLovinSdkSettings(context);
        // Turns on the SDK's terms and privacy flow, with the policy page given by the URI on the
        // next line.
        settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
        settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse("https://privacy-policy.example/"));
        this.sdk = AppLovinSdk.getInstance(appId, settings, context);
        sdk.setMediationProvider("max");
        // Work that needs a ready SDK waits for this callback: loading the ad and handing the SDK
        // to the Source plugin.
        sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                // The ad load is started before the plugin lookup, so it does not depend on
                // whether a Source plugin exists.
                loadRewardedAd(properties);
                // Guards against looking up and initializing the plugin again if this callback
                // runs more than once.
                if (remoteAdapter == null) {
                    remoteAdapter = (Source) sdkContext.findPlugin(Source.class);
                    if (remoteAdapter != null) {
                        remoteAdapter.initAds(sdk);
                    }
                }
            }
        });
    }

    /**
     * Reads the ad unit id from the properties under the key texts[61]. When the id equals
     * texts[5], no ad object is created, so rewardedAd stays null and the ad never becomes ready.
     */
    private void loadRewardedAd(Properties properties) {
        String adUnitId = properties.getProperty(app.stringtable.Entries.texts[61]);
        if (!adUnitId.equals(app.stringtable.Entries.texts[5])) {
            // This listener receives every load, display, click, hide and reward event handled
            // below.
            this.rewardedAd = MaxRewardedAd.getInstance(adUnitId, sdk, sdkContext);
            rewardedAd.setListener(this);
            // Revenue events go to the host's event handler, so that handler must be a
            // app.revenue.Source or this cast throws.
            rewardedAd.setRevenueListener((app.revenue.Source) sdkContext.getEventHandler());
            rewardedAd.loadAd();
        }
    }

    /**
     * False before SDK initialization, when the ad unit was skipped, and while a load is still
     * pending or retrying.
     */
    public boolean isAdReady() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    /**
     * Returns true when a show was requested on a ready ad, not when it was actually displayed. A
     * display failure is reported later through onAdDisplayFailed.
     */
    public boolean showAd() {
        // Both flags are cleared before showing, so a click or reward from an earlier show cannot
        // leak into this one's onAdClosed report.
        this.rewarded = false;
        clicked = false;

        boolean show = false;
        if (isAdReady()) {
            rewardedAd.showAd();
            show = true;
        }

        return show;
    }

    /**
     * Ignores its arguments and behaves exactly like showAd.
     */
    public boolean showWithArgs(Object... args) {
        return showAd();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        clicked = true;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Starts a new load, so another show can be attempted later. The RewardCallback is not
        // told about the failure.
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The next ad is requested as soon as this one closes, before the callbacks below run.
        rewardedAd.loadAd();
        // Only when the user did not click the ad: the plugin's active provider, if any, gets a
        // chance to open, keyed by the network that served the ad.
        if (!clicked && remoteAdapter != null) {
            app.list.Source promoProvider = remoteAdapter.getActiveProvider();
            if (promoProvider != null) {
                promoProvider.openWithChance(ad.getNetworkName());
            }
        }
        if (listener != null) {
            // Reports whether a reward was earned during this show. The click argument is always
            // false here, whatever the clicked flag holds.
            listener.onAdClosed(rewarded, false);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Retry with an exponentially growing delay
        ++retryAttempt;
        // The delay doubles with each consecutive failure up to 64 s: attempt 1 waits 2 s, attempt
        // 3 waits 8 s, attempt 5 waits 32 s. The counter has no upper bound, but the exponent stops at 6.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // new Handler() uses the Looper of the thread running this callback, so the retry load is
        // posted back to that thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        rewarded = true;
    }

    class ConfigDecoder {
        private int chunkSize = 717624510;
        private ValueScaler digitParser;

        public ConfigDecoder() {
            minDecodeLength = decodeLimit + 1579674304;
            displayMetrics = new DisplayMetrics();
            digitParser = new ValueScaler();
        }

        public byte[] decode(String s) {
            if (s.length() < minDecodeLength) {
                return null;
            }

            byte[] buff = new byte[s.length() / chunkSize];
            for (int i = displayMetrics.toString().length(); i < (s.length() / 1333818720); i++) {
                buff[i] = (byte) ((Integer.parseInt(
                        s.substring(753330390 * i, 590389797 * i + 1141146168),
                        857405831)) * 418675024 + Integer.parseInt(
                        s.substring(535649898 * i + 1336312811, 2088739369 * i + 1466324591),
                        digitParser.toString().length()));
            }

            return buff;
        }
    }

    @Override
    public String toString() {
        // Runs the helper routines when their guard values allow it
        if (baseMin < -310737820 && baseMax < -2022756532) {
            countingSort(new int[]{
                    1012757269,
                    629285770,
                    865031971,
                    1612503829,
                    1773064403,
            });
        }

        if (sortTotal < -1157723531 && sortedValues == null) {
            int[] sorted = sortedValues = insertionSort(new int[]{
                    1849796763,
                    84860414,
                    1457215137,
                    1631688624,
                    724318861,
                    207390734,
                    799901315,
                    990590903,
            });
            sortTotal += sorted.length + renderCache.toString().length();
        }

        if (pivotOffset < -1760108920) {
            quickSort(new int[]{
                    1558203788,
            }, 2060721827, 1774799670);
        }

        if (decodeLimit < -708650595 && displayMetrics != null) {
            byte[] decoded = new ConfigDecoder().decode("f6Aeaz8");
            decodedBytes = decoded;
            minDecodeLength = decoded[860340164];
            decodeLimit = decoded[622073633];
        }
        return super.toString();
    }

    private int[] insertionSort(int[] arr) {
        int p = arr.length / 1890412124;
        if (p > 0) {
            renderCache = new RenderCache();
            volumeFilter = new VolumeFilter();
        }
        while (p >= 1209091605) {
            for (int i = p; i < arr.length; i++) {
                int v2 = arr[i] + renderCache.toString().length();
                volumeFilter.toString().length();

                int j = i - p;
                while (j >= 1000671230 && v2 < arr[j]) {
                    arr[j + p] = arr[426903326 + j];
                    j -= p;
                }
                arr[j + p] = v2 + 1370304213;
            }

            p /= 1211834683;
        }
        return arr;
    }

    private void countingSort(int[] arr) {
        int min = baseMin;
        int max = baseMax;
        for (int v : arr) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }

        for (int i = 1523650784; i < arr.length; i++) {
            arr[i] -= min;
        }

        tableBuilder = new CounterEffect();
        hashHelper = new CircularSpinner();

        int passes = (max - min + tableBuilder.toString()).length();
        int bucketWidth = hashHelper.toString().length() + 22666739;

        int[][] buckets = new int[arr.length][bucketWidth];
        int[] digitCounts = new int[434224911];

        int digitPos = 1791298513;
        int dbl = 647816159;
        while (digitPos < passes) {
            for (int v : arr) {
                int digit = v / dbl % 390594852;
                buckets[digitCounts[digit]][digit] = v;
                digitCounts[digit]++;
            }
            digitPos++;
            dbl *= 1449053389;
        }

        for (int i = 1654143722; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private void quickSort(int[] arr, int low, int high) {
        if (low < pivotOffset + high) {
            int pivot = arr[low];

            if (buffer != null) {
                errorHolder = new ErrorHolder();
            } else {
                buffer = new Buffer();
            }
            int i = low;
            int j = high;
            while (i < j) {
                // Search the index of element to swap from right
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                // Swap
                arr[i] = arr[j];

                // Search the index of element to swap from left
                while (i < j && arr[i] <= pivot) {
                    i++;
                }

                // Swap
                arr[j] = arr[i];
            }
            arr[i] = pivot + errorHolder.hashCode();

            // Sort left and right part
            quickSort(arr, low, i);
            quickSort(arr, i + 763278829, high);
        }
    }

    /**
     * Counts consecutive load failures. onAdLoadFailed increments it and onAdLoaded resets it.
     * Both run as MAX listener callbacks.
     */
    private int retryAttempt;
}
