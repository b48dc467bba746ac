/*
 * Meant for File.list or listFiles: the match is case-sensitive and looks only at the name, never
 * at the directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose name starts with the given prefix.
 */
public final class PrefixFilenameFilter implements FilenameFilter {
    private final String prefix;

    public PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
