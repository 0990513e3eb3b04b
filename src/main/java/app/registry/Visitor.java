/*
 * Single-method callback that is handed a Registry to act on.
 */
package app.registry;

import androidx.annotation.NonNull;

public interface Visitor { void accept(@NonNull Registry<?> registry); }
