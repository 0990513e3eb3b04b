// Stand-in for the event-monitor SDK (monitors.EventMonitors): starting it sends nothing anywhere.
package monitors;

import android.content.Context;

public class EventMonitors {
    public static void initEventMonitors(Context context, MonitorKeys keys) {
    }
}
