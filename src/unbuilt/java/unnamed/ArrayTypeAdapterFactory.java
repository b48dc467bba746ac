/*
 * Returns an ArrayTypeAdapter for array types and null for any other type. Both generic array
 * types such as List<String>[] and plain array classes are accepted. The component type is
 * extracted, its adapter is fetched from the formatter, and its raw class is passed along.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public class ArrayTypeAdapterFactory implements AdapterFactory {
    @Override
    public final TypeAdapter create(final ToStringFormatter toStringFormatter, final TypeRef typeRef) {
        final Type b = typeRef.type;
        if (!(b instanceof GenericArrayType) && (!(b instanceof Class) || !((Class)b).isArray())) {
            return null;
        }
        Type type;
        if (b instanceof GenericArrayType) {
            type = ((GenericArrayType)b).getGenericComponentType();
        }
        else {
            type = ((Class)b).getComponentType();
        }
        return new ArrayTypeAdapter(toStringFormatter, toStringFormatter.getAdapter(new TypeRef<Object>(type)), SharedUtils.getRawClass(type));
    }
}
