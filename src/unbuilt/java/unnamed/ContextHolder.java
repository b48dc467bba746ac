/*
 * Holds one object; getContext lazily creates the shared Coroutines.provider, briefly takes
 * Coroutines.lock, then always throws IllegalStateException.
 */
package unnamed;

public final class ContextHolder {
    public final Object value;

    public ContextHolder(Object obj) {
        this.value = obj;
    }

    public Object getContext() {
        if (Coroutines.provider == null) {
            Coroutines.provider = new ContextProvider();
        }
        synchronized (Coroutines.lock) {
        }
        throw new IllegalStateException("Must call PhenotypeContext.setContext() first");
    }
}
