/*
 * A privileged action that returns the sun.misc.Unsafe instance. With classId 4 it delegates to
 * UnsafeAccess.fetchUnsafe. Otherwise it scans Unsafe's declared fields and returns the first one
 * whose value is an Unsafe, or null when none is.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFetcher implements PrivilegedExceptionAction {
    public final byte classId;
    
    public UnsafeFetcher(byte classId) {
        this.classId = classId;
    }
    
    @Override
    public final Object run() throws IllegalAccessException {
        if (this.classId == 4) {
            return UnsafeAccess.fetchUnsafe();
        }
        Field[] fields = Unsafe.class.getDeclaredFields();
        int index = 0;
        for (int length = fields.length; index < length; index++) {
            Field field = fields[index];
            field.setAccessible(true);
            // Passing null reads the field as a static field, after setAccessible has lifted the
            // access check.
            Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return Unsafe.class.cast(value);
            }
        }
        return null;
    }
}
