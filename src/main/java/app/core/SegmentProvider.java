package app.core;

import app.lifecycle.Disposable;

/**
 * Supplies the sortable and resource parts for a given seed, and can be disposed as a unit.
 */
public interface SegmentProvider extends Disposable {

  public SortableBase getSortable( final int seed );
  public ResourceBase getResource( final int seed );

}
