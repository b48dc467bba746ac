/*
 * Holds shared atomic field updaters for SharedState: one for a Set-typed reference field and one
 * for an int field.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterHolder extends AtomicHolderBase {
   public static final AtomicReferenceFieldUpdater setUpdater = AtomicReferenceFieldUpdater.newUpdater(SharedState.class, Set.class, "");
   public static final AtomicIntegerFieldUpdater countUpdater = AtomicIntegerFieldUpdater.newUpdater(SharedState.class, "");
}
