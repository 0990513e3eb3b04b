package common;

/**
 * Layout and view ids of the host screen, filled in by the app's activity before the host starts:
 * contentLayout holds the game container, the banner row and the promo list group.
 */
public class ViewIds {
    /**
     * These ids stay 0 until the activity assigns them before the host starts.
     */
    public static int contentLayout;
    public static int containerId;
    public static int layoutId;
    public static int groupId;
}
