// Stand-in for the event-monitor SDK (monitors.MonitorKeys): the key pair it starts with.
package monitors;

public class MonitorKeys {
    public final String firstKey;
    public final String secondKey;

    public MonitorKeys(String firstKey, String secondKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }
}
