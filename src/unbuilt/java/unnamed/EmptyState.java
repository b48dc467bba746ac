package unnamed;

/**
 * Represents an empty state with an active flag.
 */
public final class EmptyState implements StatefulItem {
  public final boolean active;

  /**
   * Creates a new EmptyState.
   *
   * @param active whether the state is active.
   */
  public EmptyState(boolean active) {
    this.active = active;
  }

  @Override
  public final boolean isActive() {
    return this.active;
  }

  @Override
  public final ItemDetails getDetails() {
    return null;
  }

  @Override
  public final String toString() {
    return StringBuilderUtils.appendAndBuild(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
  }
}
