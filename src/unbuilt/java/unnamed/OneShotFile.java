/*
 * Supplies its file only once: the first takeFile returns it and sets used, and every later call
 * returns null.
 */
package unnamed;

import java.io.File;

public final class OneShotFile extends FileSupplier {
    public boolean used;

    public OneShotFile(File file) {
        super(file);
    }

    @Override
    public final File takeFile() {
        if (this.used) {
            return null;
        }
        this.used = true;
        return this.file;
    }
}
