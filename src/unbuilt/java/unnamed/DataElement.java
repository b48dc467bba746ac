/*
 * A context element that carries one data snapshot and a link to an outer element. It rejects a
 * nested update against a snapshot already held in its chain, and its context operations delegate
 * to ConsentFactory under a fixed key.
 */
package unnamed;

public final class DataElement implements ContextElement {
    public final DataElement parent;
    public final DataSnapshot data;

    public DataElement(DataElement parent, DataSnapshot data) {
        this.parent = parent;
        this.data = data;
    }

    /**
     * Walks the parent chain while the snapshot differs from this element's; the check fails when
     * an element holding the same snapshot is found. Reaching the root without a match returns
     * normally.
     */
    public final void updateData(DataSnapshot data) {
        if (this.data != data) {
            DataElement parent = this.parent;
            if (parent != null) {
                parent.updateData(data);
            }
            return;
        }

        String message = "" + "Calling updateData inside updateData on the same DataStore instance is not supported\n" + "since updates made in the parent updateData call will not be visible to the nested\n" + "updateData call. See https://issuetracker.google.com/issues/241760537 for details.";
        Checks.checkFailed(message);
    }

    /**
     * Applies the operation to the initial value and this element.
     */
    public final Object fold(Object initial, SuspendFunction operation) {
        return operation.invoke(initial, this);
    }

    public final ContextElement get(ContextKey key) {
        return ConsentFactory.getElement(this, key);
    }

    public final ContextKey getKey() {
        return DebugLog.ELEMENT_KEY;
    }

    public final ContextBase minusKey(ContextKey key) {
        return ConsentFactory.minusElementKey(this, key);
    }

    public final ContextBase plus(ContextBase context) {
        return ConsentFactory.plusContext(this, context);
    }


}
