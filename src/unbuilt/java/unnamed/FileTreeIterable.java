/*
 * Builds one of three iterators on demand from the stored source and argument, chosen by kind: a
 * walk of a file tree from a root File, a generator, or a transformer over another sequence. Each
 * iterator() call returns a new iterator.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;

public final class FileTreeIterable implements ItemSequence {
    // 0 walks a file tree, 1 generates from a seed, 2 transforms another sequence
    public final byte kind;
    public final Object source;
    public final Object argument;

    public FileTreeIterable(ItemSequence itemSequence, Callback callback) {
        this.kind = 2;
        this.source = itemSequence;
        this.argument = callback;
    }

    @Override // unnamed.ItemSequence
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new FileTreeIterator((File) this.source);
            case 1:
                return new GeneratorIterator(this);
            default:
                return new TransformingIterator(this);
        }
    }

    public FileTreeIterable(FileNode fileNode, Callback callback) {
        this.kind = 1;
        // A null callback fails fast here with NullPointerException.
        callback.getClass();
        this.source = fileNode;
        this.argument = callback;
    }

    public FileTreeIterable(File file) {
        this.kind = 0;
        this.source = file;
        // File walks default to top-down order.
        this.argument = TraversalOrder.TOP_DOWN;
    }
}
