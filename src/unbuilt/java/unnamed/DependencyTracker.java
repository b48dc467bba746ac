/*
 * Pairs a DependencyOwner with two initially empty hash sets of keys, which the class itself never
 * fills.
 */
package unnamed;

import java.util.HashSet;

public final class DependencyTracker {
  public final HashSet pendingKeys = new HashSet();
  public final HashSet readyKeys = new HashSet();
  public final DependencyOwner owner;

  public DependencyTracker(DependencyOwner owner) {
    this.owner = owner;
  }
}
