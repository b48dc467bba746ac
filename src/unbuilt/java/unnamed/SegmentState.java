/*
 * Mutable holder for an index range with completion and selection flags.
 */
package unnamed;

public final class SegmentState {
  public boolean isComplete;
  public int startIndex;
  public int endIndex;
  public boolean isSelected;
}
