/*
 * Keeps an item source and a tag fixed for the object's lifetime, alongside a nullable integer
 * that starts out unset.
 */
package app.state;

import source.Source;

import android.content.Context;

import androidx.annotation.Nullable;

import model.Item;

public class StateHolder {
    private final Source<Item> provider;
    private final String tag;
    /**
     * May be null; every new instance begins with it null.
     */
    @Nullable
    private Integer optionalValue;

    public StateHolder(Context context,
                       Source<Item> provider,
                       String tag) {
        this.provider = provider;
        this.tag = tag;
        optionalValue = null;
    }
}
