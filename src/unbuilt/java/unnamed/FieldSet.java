/*
 * Holds protocol-buffer-style field values keyed by FieldDescriptor in a FieldMap, with static
 * helpers that size and write one element on the wire. setField checks every value against the
 * descriptor's Java type before storing it, and it stores repeated values as a private ArrayList
 * copy. clone rebuilds a fresh mutable set by replaying each entry through setField.
 * makeImmutable2 freezes nested values, wraps repeated lists and locks the map, and isImmutable
 * stops it from running twice. computeElementSize and writeElement choose their encoding from the
 * same FieldType ordinals, so a change to one must be matched in the other.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class FieldSet {
    /**
     * Entries sit either in arrayEntries or in the overflow entries; clone and the repeated-list
     * freezing walk both parts.
     */
    public final FieldMap fields;
    /**
     * Set only at the end of makeImmutable2; once true, later calls to that method return
     * immediately.
     */
    public boolean isImmutable;

    static {
        new FieldSet(0);
    }

    /**
     * Builds an empty set on a FieldMap(0) and freezes it. The second makeImmutable2 call returns
     * at once because the first one already set isImmutable.
     */
    public FieldSet(int ignored) {
        this.fields = new FieldMap(0);
        makeImmutable2();
        makeImmutable2();
    }

    /**
     * Returns the encoded byte count of one value: the tag size for the field number plus a
     * payload size picked by the type's ordinal. Fixed-width types add a constant, varint types
     * size the value itself, and length-delimited types add a length prefix plus the content.
     */
    public static int computeElementSize(FieldType fieldType, int number, Object obj) {
        int tagSize = ProtoWriter.tagSize(number);
        if (fieldType == FieldType.GROUP) {
            // writeElement frames a group with a start tag and an end tag, so the tag cost counts
            // twice. For example, a tag size of 1 becomes 2.
            tagSize *= 2;
        }
        int length;
        switch (fieldType.ordinal()) {
            case 0:
                ((Double) obj).getClass();
                Logger logger = ProtoWriter.logger;
                return tagSize + 8;
            case 1:
                ((Float) obj).getClass();
                Logger logger2 = ProtoWriter.logger;
                return tagSize + 4;
            case 2:
                // Unlike the fixed-width cases, varint sizes depend on the value, so the cast must
                // succeed and the number is measured.
                return tagSize + ProtoWriter.uint64Size((Long) obj);
            case 3:
                return tagSize + ProtoWriter.uint64Size((Long) obj);
            case 4:
                return tagSize + ProtoWriter.int32Size((Integer) obj);
            case 5:
                ((Long) obj).getClass();
                Logger logger3 = ProtoWriter.logger;
                return tagSize + 8;
            case 6:
                ((Integer) obj).getClass();
                Logger logger4 = ProtoWriter.logger;
                return tagSize + 4;
            case 7:
                ((Boolean) obj).getClass();
                Logger logger5 = ProtoWriter.logger;
                return tagSize + 1;
            case 8:
                // A ListChangeEvent is sized as raw bytes, its length plus uint32Size of that
                // length. Any other value must be a String and is measured by stringSize.
                if (obj instanceof ListChangeEvent) {
                    ListChangeEvent list = (ListChangeEvent) obj;
                    Logger logger6 = ProtoWriter.logger;
                    length = list.size();
                    length += ProtoWriter.uint32Size(length);
                } else {
                    length = ProtoWriter.stringSize((String) obj);
                }
                return tagSize + length;
            case 9:
                // Only the message's own serialized size is added, with no length prefix.
                MessageLite messageLite = (MessageLite) obj;
                Logger logger7 = ProtoWriter.logger;
                return tagSize + messageLite.getSerializedSize();
            case 10:
                // Length-delimited message: for a serialized size n, this adds uint32Size(n) plus
                // n.
                MessageLite messageLite2 = (MessageLite) obj;
                Logger logger8 = ProtoWriter.logger;
                int serializedSize2 = messageLite2.getSerializedSize();
                return tagSize + ProtoWriter.uint32Size(serializedSize2) + serializedSize2;
            case 11:
                // Byte fields accept a ListChangeEvent or a byte[]. Either way the result is the
                // tag, then uint32Size(length), then length. For example, a 3-byte array adds 3 +
                // uint32Size(3).
                if (obj instanceof ListChangeEvent) {
                    ListChangeEvent list2 = (ListChangeEvent) obj;
                    Logger logger9 = ProtoWriter.logger;
                    length = list2.size();
                    return tagSize + ProtoWriter.uint32Size(length) + length;
                }
                byte[] bytes = (byte[]) obj;
                Logger logger10 = ProtoWriter.logger;
                length = bytes.length;
                return tagSize + ProtoWriter.uint32Size(length) + length;
            case 12:
                return tagSize + ProtoWriter.uint32Size((Integer) obj);
            case 13:
                // Enum values may arrive as an EnumLite, sized by its number, or as a plain
                // Integer. Both are sized with int32Size.
                if (obj instanceof EnumLite) {
                    return ProtoWriter.int32Size(((EnumLite) obj).getNumber()) + tagSize;
                }
                return ProtoWriter.int32Size(((Integer) obj).intValue()) + tagSize;
            case 14:
                ((Integer) obj).getClass();
                Logger logger11 = ProtoWriter.logger;
                return tagSize + 4;
            case 15:
                ((Long) obj).getClass();
                Logger logger12 = ProtoWriter.logger;
                return tagSize + 8;
            case 16:
                // ZigZag folds the sign into the low bit so small magnitudes stay small: -1
                // becomes 1, 1 becomes 2, and -2 becomes 3 before varint sizing.
                int intValue = ((Integer) obj).intValue();
                return ProtoWriter.uint32Size((intValue >> 31) ^ (intValue << 1)) + tagSize;
            case 17:
                // The 64-bit ZigZag form shifts by 63, so -1L maps to 1L and 1L maps to 2L.
                long longValue = ((Long) obj).longValue();
                return ProtoWriter.uint64Size((longValue >> 63) ^ (longValue << 1)) + tagSize;
            default:
                ExceptionThrowers.throwRuntime("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
    }

    /**
     * Checks that obj matches the Java type its descriptor's FieldType maps to. On a mismatch it
     * reports the field number, the expected Java type and the actual class through
     * ReflectionErrors.
     */
    public static void verifyType(FieldDescriptor fieldDescriptor, Object obj) {
        boolean z;
        FieldType fieldType = fieldDescriptor.type;
        Charset charset = Longs.CHARSET;
        // A null value fails here with a NullPointerException, before any type test runs.
        obj.getClass();
        switch (fieldType.javaType.ordinal()) {
            case 0:
                z = obj instanceof Integer;
                break;
            case 1:
                z = obj instanceof Long;
                break;
            case 2:
                z = obj instanceof Float;
                break;
            case 3:
                z = obj instanceof Double;
                break;
            case 4:
                z = obj instanceof Boolean;
                break;
            case 5:
                z = obj instanceof String;
                break;
            case 6:
                // Byte-string fields accept the same two forms that the sizing and writing code
                // handle: a ListChangeEvent or a raw byte[].
                z = (obj instanceof ListChangeEvent) || (obj instanceof byte[]);
                break;
            case 7:
                // An enum field takes either a raw Integer number or an EnumLite.
                z = (obj instanceof Integer) || (obj instanceof EnumLite);
                break;
            case 8:
                z = obj instanceof MessageLite;
                break;
            default:
                // Any Java type ordinal not listed above is rejected.
                z = false;
                break;
        }
        if (!z) {
            ReflectionErrors.throwFormatted("Wrong object type used with protocol message reflection.\nField number: %d, field java type: %s, value type: %s\n", new Object[]{Integer.valueOf(fieldDescriptor.number), fieldDescriptor.type.javaType, obj.getClass().getName()});
        }
    }

    /**
     * Writes one field as a tag followed by its payload. The payload encoding per ordinal mirrors
     * computeElementSize, so the bytes written here match the size computed there.
     */
    public static void writeElement(ProtoWriter protoWriter, FieldType fieldType, int fieldNumber, Object obj) throws IOException {
        // A group bypasses the switch. It writes a start tag with wire type 3, then the message
        // body with no length prefix, then an end tag with wire type 4.
        if (fieldType == FieldType.GROUP) {
            MessageLite messageLite = (MessageLite) obj;
            protoWriter.writeTag(fieldNumber, 3);
            messageLite.writeTo(protoWriter);
            protoWriter.writeTag(fieldNumber, 4);
            return;
        }
        // Every non-group type writes its tag with the type's own wire type first, and the switch
        // then writes the payload.
        protoWriter.writeTag(fieldNumber, fieldType.wireType);
        switch (fieldType.ordinal()) {
            case 0:
                // Floating values are written as their raw IEEE bit patterns, so NaN payload bits
                // are preserved as they are.
                protoWriter.writeFixed64(Double.doubleToRawLongBits(((Double) obj).doubleValue()));
                break;
            case 1:
                protoWriter.writeFixed32(Float.floatToRawIntBits(((Float) obj).floatValue()));
                break;
            case 2:
                protoWriter.writeUInt64(((Long) obj).longValue());
                break;
            case 3:
                protoWriter.writeUInt64(((Long) obj).longValue());
                break;
            case 4:
                protoWriter.writeInt32(((Integer) obj).intValue());
                break;
            case 5:
                protoWriter.writeFixed64(((Long) obj).longValue());
                break;
            case 6:
                protoWriter.writeFixed32(((Integer) obj).intValue());
                break;
            case 7:
                // A boolean is written as one byte, 1 or 0, matching the tagSize + 1 that
                // computeElementSize reports.
                protoWriter.writeByte((byte) (((Boolean) obj).booleanValue() ? 1 : 0));
                break;
            case 8:
                if (obj instanceof ListChangeEvent) {
                    protoWriter.writeBytes((ListChangeEvent) obj);
                    break;
                } else {
                    protoWriter.writeString((String) obj);
                    break;
                }
            case 9:
                ((MessageLite) obj).writeTo(protoWriter);
                break;
            case 10:
                protoWriter.writeMessage((MessageLite) obj);
                break;
            case 11:
                if (obj instanceof ListChangeEvent) {
                    protoWriter.writeBytes((ListChangeEvent) obj);
                    break;
                } else {
                    byte[] bytes = (byte[]) obj;
                    protoWriter.writeByteArray(bytes.length, bytes);
                    break;
                }
            case 12:
                protoWriter.writeUInt32(((Integer) obj).intValue());
                break;
            case 13:
                if (obj instanceof EnumLite) {
                    protoWriter.writeInt32(((EnumLite) obj).getNumber());
                    break;
                } else {
                    protoWriter.writeInt32(((Integer) obj).intValue());
                    break;
                }
            case 14:
                protoWriter.writeFixed32(((Integer) obj).intValue());
                break;
            case 15:
                protoWriter.writeFixed64(((Long) obj).longValue());
                break;
            case 16:
                // Same ZigZag mapping as in computeElementSize, so -1 is written as the varint 1.
                int intValue = ((Integer) obj).intValue();
                protoWriter.writeUInt32((intValue >> 31) ^ (intValue << 1));
                break;
            case 17:
                long longValue = ((Long) obj).longValue();
                protoWriter.writeUInt64((longValue >> 63) ^ (longValue << 1));
                break;
        }
    }

    /**
     * Freezes the set in three steps: nested values first, then repeated lists, then the maps
     * themselves.
     */
    public final void makeImmutable2() {
        if (this.isImmutable) {
            return;
        }
        // Each array-entry value that is a com.google.protobuf.e is told to make itself immutable.
        for (int i = 0; i < this.fields.arrayEntries.size(); i++) {
            Map.Entry entry = this.fields.arrayEntryAt(i);
            if (entry.getValue() instanceof com.google.protobuf.e) {
                ((com.google.protobuf.e) entry.getValue()).makeImmutable();
            }
        }
        FieldMap fieldMap = this.fields;
        // Each repeated field's list, in both array and overflow entries, is replaced by an
        // unmodifiable view, so holders of the set cannot add elements.
        if (!fieldMap.immutable) {
            for (int i2 = 0; i2 < fieldMap.arrayEntries.size(); i2++) {
                Map.Entry entry2 = fieldMap.arrayEntryAt(i2);
                if (((FieldDescriptor) entry2.getKey()).repeated) {
                    entry2.setValue(Collections.unmodifiableList((List) entry2.getValue()));
                }
            }
            for (Map.Entry entry : (Iterable<Map.Entry>) fieldMap.overflowEntries()) {
                if (((FieldDescriptor) entry.getKey()).repeated) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        // This step must come after the list wrapping, because it sets fieldMap.immutable and the
        // step above is skipped once that flag is true.
        FieldMap fieldMap2 = this.fields;
        if (!fieldMap2.immutable) {
            Map map = Collections.EMPTY_MAP;
            // An empty overflow map becomes the shared Collections.EMPTY_MAP; otherwise the map is
            // replaced by an unmodifiable view. The descending map is handled the same way.
            fieldMap2.overflowMap = fieldMap2.overflowMap.isEmpty() ? map : Collections.unmodifiableMap(fieldMap2.overflowMap);
            Map map2 = fieldMap2.descendingOverflowMap;
            if (!map2.isEmpty()) {
                map = Collections.unmodifiableMap(map2);
            }
            fieldMap2.descendingOverflowMap = map;
            fieldMap2.immutable = true;
        }
        // Set last, so if an earlier step throws, the flag stays false and a later call repeats
        // the work.
        this.isImmutable = true;
    }

    /**
     * Type-checks a value and stores it under the descriptor. A repeated field needs a List, and
     * each element is checked; a single value is checked directly.
     */
    public final void setField(FieldDescriptor fieldDescriptor, Object obj) {
        if (fieldDescriptor.repeated) {
            if (!(obj instanceof List)) {
                // A non-List value for a repeated field is passed to Checks.illegalArgument and is
                // never stored.
                Checks.illegalArgument("Wrong object type used with protocol message reflection.");
                return;
            }
            // The elements are copied into a new ArrayList before checking, so later changes to
            // the caller's list do not reach this set. This copy also makes an unmodifiable list
            // from a frozen set mutable again.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll((List) obj);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                verifyType(fieldDescriptor, arrayList.get(i));
            }
            obj = arrayList;
        } else {
            verifyType(fieldDescriptor, obj);
        }
        this.fields.put(fieldDescriptor, obj);
    }

    /**
     * Replays every entry, array and overflow, through setField on a new mutable set. Each value
     * is therefore re-verified and each repeated list is copied, while single values are passed on
     * as the same references. A clone of a frozen set is never frozen.
     */
    @Override
    public final Object clone() {
        FieldSet fieldSet = new FieldSet();
        for (int i = 0; i < this.fields.arrayEntries.size(); i++) {
            Map.Entry entry = this.fields.arrayEntryAt(i);
            fieldSet.setField((FieldDescriptor) entry.getKey(), entry.getValue());
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) this.fields.overflowEntries()) {
            fieldSet.setField((FieldDescriptor) entry.getKey(), entry.getValue());
        }
        return fieldSet;
    }

    /**
     * Equality depends only on the FieldMaps. isImmutable is ignored, so a frozen set can equal a
     * mutable one.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSet)) {
            return false;
        }
        return this.fields.equals(((FieldSet) obj).fields);
    }

    @Override
    public final int hashCode() {
        // Uses the same FieldMap that equals compares, which keeps hashCode consistent with
        // equals.
        return this.fields.hashCode();
    }

    /**
     * Mutable set backed by a FieldMap(16). clone uses this constructor, which does not call
     * makeImmutable2.
     */
    public FieldSet() {
        this.fields = new FieldMap(16);
    }
}
