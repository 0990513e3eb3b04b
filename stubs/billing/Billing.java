// Stand-in for the store's billing service: there is no store here, so a purchase answers unpaid.
// Only a test's own call to setPaid makes purchases come back paid.
package billing;

public class Billing {
    private static boolean paid;

    public static boolean purchase(String productId) {
        return paid;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }
}
