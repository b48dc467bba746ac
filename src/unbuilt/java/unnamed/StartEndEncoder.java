/*
 * Encodes a value's startMs and endMs into an encoder context as two described fields.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class StartEndEncoder implements ObjectEncoder {
    public static final StartEndEncoder INSTANCE = new StartEndEncoder();
    public static final FieldDescriptor startMsField;
    public static final FieldDescriptor endMsField;

    static {
        // Each descriptor carries an unmodifiable options map whose IntOption sets the field
        // number: 1 for startMs, 2 for endMs.
        HashMap map = StringUtils2.singletonHashMap(FieldOptions.class, new IntOption(1));
        startMsField = new FieldDescriptor(StringUtils3.toUnmodifiableMap(map), "startMs");
        HashMap map2 = StringUtils2.singletonHashMap(FieldOptions.class, new IntOption(2));
        endMsField = new FieldDescriptor(StringUtils3.toUnmodifiableMap(map2), "endMs");
    }

    /**
     * obj must be an EnumValue and obj2 an ObjectEncoderContext, or the casts fail; start is added
     * before end.
     */
    @Override // unnamed.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        EnumValue enumValue = (EnumValue) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(startMsField, enumValue.startMs);
        objectEncoderContext.add(endMsField, enumValue.endMs);
    }
}
