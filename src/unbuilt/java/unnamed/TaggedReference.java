/*
 * Weak reference to an Owner that also keeps a strong reference to its tag, so the tag stays
 * reachable after the owner is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class TaggedReference extends WeakReference<Owner> {
	
	public final Object tag;
	
	public TaggedReference(Owner owner, Object tag) {
		super(owner);
		this.tag = tag;
	}
}
