// Stand-in for the event-monitor SDK's ad revenue record (app.tracking.RevenueEvent in this app).
package app.tracking;

public class RevenueEvent {
    private final String source;
    private final String currency;
    private final double revenue;
    private String adUnitId;
    private String network;
    private String format;

    public RevenueEvent(String source, String currency, double revenue) {
        this.source = source;
        this.currency = currency;
        this.revenue = revenue;
    }

    public RevenueEvent setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public RevenueEvent setNetwork(String network) {
        this.network = network;
        return this;
    }

    public RevenueEvent setFormat(String format) {
        this.format = format;
        return this;
    }

    @Override
    public String toString() {
        return source + " " + revenue + " " + currency + " " + adUnitId + " " + network + " " + format;
    }
}
