/*
 * Walks one directory level in post-order: each child from listFiles, then the root itself, then
 * null on every later call.
 */
package unnamed;

import java.io.File;

public final class FileTreeIterator extends FileIteratorBase {
    public boolean rootReturned;
    public File[] children;
    public int index;
    public boolean listFailed;

    public FileTreeIterator(File file) {
        super(file);
    }

    // Returns the children first, then the directory itself, then null.
    @Override
    public final File nextFile() {
        File root = this.file;
        // listFiles runs at most once; a null result, for a non-directory or an I/O error, sets
        // listFailed so it is not retried, and only the root is then returned.
        if (!this.listFailed && this.children == null && (this.children = root.listFiles()) == null) {
            this.listFailed = true;
        }
        File[] children = this.children;
        if (children != null && this.index < children.length) {
            return children[this.index++];
        }
        if (!this.rootReturned) {
            this.rootReturned = true;
            return root;
        }
        return null;
    }
}
