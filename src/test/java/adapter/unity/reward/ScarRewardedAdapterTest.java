/*
 * Drives the adapter on the Robolectric main looper. Each callback appends a string to one shared
 * list, and the tests check that list by position. This shows both the order of events and which
 * handler received each one.
 */
package adapter.unity.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import ads.AdType;

import adunit.AdUnit;

import com.unity3d.scar.adapter.common.kEP679;
import com.unity3d.scar.adapter.common.ISignalCollectionListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Unity Ads SDK's part, as a short example: it has the adapter collect a placement's signal,
 * then loads a rewarded ad for that placement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScarRewardedAdapterTest {

    /**
     * Callbacks are recorded in the order they arrive, so index 0 and index 1 assert that order.
     */
    private final List<String> events = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Errors reported to this handler are recorded with the prefix "error ".
     */
    private final ScarRewardedAdapter adapter = new ScarRewardedAdapter(error -> events.add("error " + error));

    /**
     * This listener records a load as "loaded" and a failure as "failed " followed by the message.
     */
    private final kEP679 adListener = new kEP679() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(String error) {
            events.add("failed " + error);
        }
    };

    @Test
    public void signalIsCollectedAndTheRewardedAdLoads() {
        adapter.getSCARSignal(context, "reward-unit", AdType.REWARDED, new ISignalCollectionListener() {
            @Override
            public void onSignalsCollected(String signals) {
                events.add("signal " + signals);
            }

            @Override
            public void onSignalsCollectionFailed(String error) {
                events.add("no signal " + error);
            }
        });
        // Idling the main looper runs the posted callbacks before the assertions read the list.
        shadowOf(Looper.getMainLooper()).idle();
        // The event itself is used as the assertion message, so a failure shows what actually
        // arrived.
        assertTrue(events.get(0), events.get(0).startsWith("signal rewarded:"));

        // The same placement id as the collected signal is used, so the load can find the stored
        // signal data.
        adapter.loadRewardedAd(context, new AdUnit("reward-unit"), adListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded", events.get(1));
    }

    @Test
    public void anAdWithoutItsSignalGoesToTheErrorHandler() {
        // No signal was collected for this unit, so the load is expected to reach the adapter's
        // error handler instead of adListener.
        adapter.loadRewardedAd(context, new AdUnit("other-unit"), adListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("error Missing queryInfoMetadata for ad other-unit", events.get(0));
    }
}
