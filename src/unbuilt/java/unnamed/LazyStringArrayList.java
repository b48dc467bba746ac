/*
 * Holds strings whose elements may be stored as String, ByteSlice or byte[] and are decoded as
 * UTF-8 when read. get decodes a raw element and writes the String back in place when Utf8Scanner
 * reports 0 for its bytes, so later reads skip decoding; getRaw returns the stored form unchanged.
 * Every mutator calls ensureIsMutable before touching the backing ArrayList. remove and set return
 * the old element decoded.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LazyStringArrayList extends ProtoListBase implements RawStringList
{
    /**
     * Backing store; elements are String, ByteSlice or byte[], and any element that is neither
     * String nor ByteSlice is treated as byte[] when read.
     */
    public final ArrayList list;

    static {
        new LazyStringArrayList(10).isMutable = false;
    }

    public LazyStringArrayList(final ArrayList list) {
        super();
        this.isMutable = true;
        this.list = list;
    }

    @Override
    public final Object getRaw(final int n) {
        return this.list.get(n);
    }

    @Override
    public final RawStringList getUnmodifiableView() {
        // A mutable list is wrapped in a read-only view; an immutable one already serves as its
        // own view.
        if (this.isMutable) {
            return new UnmodifiableStringListView(this);
        }
        return this;
    }

    @Override
    public final void add(final int n, final Object o) {
        // Only Strings can be inserted; any other object fails this cast.
        final String s = (String)o;
        this.ensureIsMutable();
        this.list.add(n, s);
        ++this.modCount;
    }

    @Override
    public final boolean addAll(final int n, final Collection collection) {
        this.ensureIsMutable();
        Collection asUnmodifiableList = collection;
        // Another RawStringList contributes its stored elements as they are, so raw bytes are
        // copied without being decoded.
        if (collection instanceof RawStringList) {
            asUnmodifiableList = ((RawStringList)collection).asUnmodifiableList();
        }
        final boolean addAll = this.list.addAll(n, asUnmodifiableList);
        // modCount is bumped even when the collection is empty and nothing was added.
        ++this.modCount;
        return addAll;
    }

    @Override
    public final LazyStringArrayList mutableCopyWithCapacity(final int n) {
        final ArrayList list = this.list;
        // For size 3 and n 10 the copy gets capacity 10 and the same 3 stored elements, raw or
        // decoded, shared by reference.
        if (n >= list.size()) {
            final ArrayList list2 = new ArrayList(n);
            list2.addAll(list);
            return new LazyStringArrayList(list2);
        }
        // A capacity below the current size is handed to ErrorReporter2.fail, and null is
        // returned.
        ErrorReporter2.fail();
        return null;
    }

    @Override
    public final void clear() {
        this.ensureIsMutable();
        this.list.clear();
        ++this.modCount;
    }

    @Override
    public final Object get(final int n) {
        final ArrayList list = this.list;
        final Object value = list.get(n);
        if (value instanceof String) {
            return (String)value;
        }
        if (value instanceof ByteSlice) {
            final ByteSlice byteSlice = (ByteSlice)value;
            final Charset utf8 = Encodings.UTF_8;
            String s;
            // An empty slice yields "" without building a String from the array.
            if (byteSlice.size() == 0) {
                s = "";
            }
            else {
                s = new String(byteSlice.bytes, byteSlice.offset(), byteSlice.size(), utf8);
            }
            final int offset = byteSlice.offset();
            // The scan covers only the slice's own range, from offset to offset plus size, within
            // the shared array.
            final int n2 = byteSlice.size() + offset;
            // The decoded string replaces the raw bytes only when they are valid UTF-8.
            if (Utf8Scanner.INSTANCE.scan(offset, byteSlice.bytes, n2) == 0) {
                list.set(n, s);
            }
            return s;
        }
        // Any element that is neither String nor ByteSlice is cast to byte[].
        final byte[] array = (byte[])value;
        final String s2 = new String(array, Encodings.UTF_8);
        if (Utf8Scanner.INSTANCE.scan(0, array, array.length) == 0) {
            list.set(n, s2);
        }
        return s2;
    }

    @Override
    public final List asUnmodifiableList() {
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public final Object remove(final int n) {
        this.ensureIsMutable();
        // The removed element is decoded for the caller but never written back, since it has left
        // the list.
        final Object remove = this.list.remove(n);
        ++this.modCount;
        if (remove instanceof String) {
            return (String)remove;
        }
        if (remove instanceof ByteSlice) {
            final ByteSlice byteSlice = (ByteSlice)remove;
            final Charset utf8 = Encodings.UTF_8;
            if (byteSlice.size() == 0) {
                return "";
            }
            return new String(byteSlice.bytes, byteSlice.offset(), byteSlice.size(), utf8);
        }
        else {
            final byte[] array = (byte[])remove;
            return new String(array, Encodings.UTF_8);
        }
    }

    @Override
    public final Object set(final int n, final Object o) {
        final String s = (String)o;
        this.ensureIsMutable();
        // The replaced element is returned decoded the same way remove does it.
        final Object set = this.list.set(n, s);
        if (set instanceof String) {
            return (String)set;
        }
        if (set instanceof ByteSlice) {
            final ByteSlice byteSlice = (ByteSlice)set;
            final Charset utf8 = Encodings.UTF_8;
            if (byteSlice.size() == 0) {
                return "";
            }
            return new String(byteSlice.bytes, byteSlice.offset(), byteSlice.size(), utf8);
        }
        else {
            final byte[] array = (byte[])set;
            return new String(array, Encodings.UTF_8);
        }
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    /**
     * Starts empty with room for n elements.
     */
    public LazyStringArrayList(final int n) {
        this(new ArrayList(n));
    }

    @Override
    public final boolean addAll(final Collection collection) {
        // Appends by inserting at the current end.
        return this.addAll(this.list.size(), collection);
    }
}
