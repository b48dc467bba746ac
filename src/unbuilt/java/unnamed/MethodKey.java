/*
 * Hash key for a reflected method plus an index. equals and hashCode use only the index and method
 * name, so same-named overloads at one index are equal. The constructor makes the method
 * accessible.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {

    public final int index;
    public final Method method;

    public MethodKey(int index, Method method) {
        this.index = index;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object o) {
        return (this == o) || ((o instanceof MethodKey) && index == ((MethodKey) o).index && method.getName().equals(((MethodKey) o).method.getName()));
    }

    @Override
    public final int hashCode() {
        return method.getName().hashCode() + 31 * index;
    }
}
