package app.widget;

/**
 * Plain helper object; only junk code makes one.
 */
public class WidgetState {
}
