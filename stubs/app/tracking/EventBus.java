// Stand-in for the event-monitor SDK's event calls (app.tracking.EventBus in this app): events and ad
// revenue go to the log instead of a server.
package app.tracking;

import android.util.Log;

public class EventBus {
    public static void trackEvent(String name) {
        Log.i("EventBus", name);
    }

    public static void trackRevenue(RevenueEvent event) {
        Log.i("EventBus", String.valueOf(event));
    }
}
