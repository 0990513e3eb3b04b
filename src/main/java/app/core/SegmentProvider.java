/*
 * Builds SortableBase conditions and ResourceBase effects from an int seed; also disposable.
 */
package app.core;

import lifecycle.Disposable;

public interface SegmentProvider extends Disposable {

  public SortableBase createCondition( final int seed );
  public ResourceBase createEffect( final int seed );

}
