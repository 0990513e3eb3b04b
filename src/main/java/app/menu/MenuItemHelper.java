package app.menu;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

/** Helper для задания свойств пункта меню. */
public final class MenuItemHelper {

    /** Показать подсказку пункта меню. */
    @NonNull
    public static MenuItem setTooltip(SupportMenuItem item, @Nullable CharSequence tooltipText) {
        // Null text is passed through as given; the item's own return value is handed back so
        // calls can be chained.
        return item.setTooltipText(tooltipText);
    }

    /**
     * Задать contentDescription пункта меню.
     */
    @NonNull
    public static MenuItem setContentDescription(SupportMenuItem item,
            @Nullable CharSequence contentDescription) {
        // Null description is passed on unchanged; the returned item allows chaining.
        return item.setContentDescription(contentDescription);
    }
}
