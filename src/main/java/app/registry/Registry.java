/*
 * Maps a class to a builder callback; register returns T, allowing chained calls.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

public interface Registry<T extends Registry<T>> { @NonNull <U> T register(@NonNull Class<U> type, @NonNull Consumer<? super U> builder); }
