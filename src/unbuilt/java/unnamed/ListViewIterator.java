/*
 * Read-only list iterator over an IndexedList whose size is captured once at construction. The
 * cursor sits between elements: next reads at the cursor and then advances it, while previous
 * steps back first and then reads.
 */
package unnamed;

import java.util.ListIterator;

public final class ListViewIterator extends UnmodifiableListIterator implements ListIterator {
    public final int size;
    
    public int cursor;
    
    public final IndexedList list;
    
    public ListViewIterator(IndexedList list, int index) {
        super((byte) 6);
        int listSize = list.size();
        // The start index may equal the size, which places the cursor after the last element.
        if (index < 0 || index > listSize) {
            Errors.throwIndexOutOfBounds(Messages.indexMessage(index, listSize, "index"));
            throw null;
        }
        this.size = listSize;
        this.cursor = index;
        this.list = list;
    }
    
    public final Object elementAt(int index) {
        return this.list.get(index);
    }
    
    @Override
    public boolean hasNext() {
        return this.cursor < this.size;
    }
    
    @Override
    public boolean hasPrevious() {
        return this.cursor > 0;
    }
    
    @Override
    public Object next() {
        if (!hasNext()) {
            Errors.throwNoSuchElement();
            return null;
        }
        // With the cursor at 2, next returns element 2 and moves to 3, and a following previous
        // returns element 2 again.
        Object element = elementAt(this.cursor);
        this.cursor++;
        return element;
    }
    
    @Override
    public int nextIndex() {
        return this.cursor;
    }
    
    @Override
    public Object previous() {
        if (!hasPrevious()) {
            Errors.throwNoSuchElement();
            return null;
        } else {
            this.cursor--;
            return elementAt(this.cursor);
        }
    }
    
    @Override
    public int previousIndex() {
        return this.cursor - 1;
    }
    
    /**
     * add and set always throw, because the iterator never changes the list.
     */
    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
