/*
 * Creates instances by calling a stored static method with the target class and the stored flags.
 * The class is first checked with SessionConfig.checkInstantiable. If that returns a reason, the
 * reason goes to ErrorLog.fail, and null is returned if that call returns.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionInstantiator extends ObjectAllocator {
    public final Method constructor;
    public final int flags;

    public ReflectionInstantiator(int i, Method method) {
        this.constructor = method;
        this.flags = i;
    }

    @Override // unnamed.ObjectAllocator
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        String error = SessionConfig.checkInstantiable(cls);
        if (error == null) {
            return this.constructor.invoke(null, cls, Integer.valueOf(this.flags));
        }
        ErrorLog.fail("UnsafeAllocator is used for non-instantiable type: ".concat(error));
        return null;
    }
}
