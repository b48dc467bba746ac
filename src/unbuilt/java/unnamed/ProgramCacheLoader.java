/*
 * Callable that reads the program record held in owner.a under key 1 and, depending on mode,
 * returns that record or builds a uu2 bundle of its files.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.Callable;

import ads_mobile_sdk.bm3;
import ads_mobile_sdk.iv2;
import ads_mobile_sdk.lq0;
import ads_mobile_sdk.uu2;
import ads_mobile_sdk.vu2;

public final class ProgramCacheLoader implements Callable {
    public final byte mode;
    public final bm3 owner;

    public ProgramCacheLoader(bm3 owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Mode 0 returns the stored program record; any other mode resolves the cached program files.
    @Override
    public final Object call() {
        byte mode = this.mode;
        bm3 owner = this.owner;
        switch (mode) {
            case 0:
                iv2 cached = owner.a.a(1);
                // A missing record is replaced by iv2.x() rather than returned as null.
                return cached == null ? iv2.x() : cached;
            default:
                vu2 storage = owner.a;
                iv2 pvl = storage.a(1);
                uu2 entry;
                if (pvl == null) {
                    // With no record, the not-found event is reported through storage.e and the
                    // call returns null.
                    storage.e.b(lq0.EVENT_ID_DG_STORAGE_PROGRAM_CACHE_GET_PROGRAM_BYTECODE_NOT_FOUND);
                    entry = null;
                } else {
                    String programShortId = pvl.y().y();
                    // Files are resolved from the directory storage.a() and the program's short
                    // id; pcam.jar is preferred, and pcam is used when it does not exist, without
                    // checking that pcam exists.
                    File jarFile = ParcelReader.resolveFile(storage.a(), programShortId, "pcam.jar");
                    // getClass() on each resolved file throws NullPointerException if it is null.
                    jarFile.getClass();
                    if (!jarFile.exists()) {
                        jarFile = ParcelReader.resolveFile(storage.a(), programShortId, "pcam");
                        jarFile.getClass();
                    }
                    File optimizedDir = ParcelReader.resolveFile(storage.a(), programShortId, "pcopt");
                    optimizedDir.getClass();
                    File runtimeDir = ParcelReader.resolveFile(storage.a(), programShortId, "");
                    runtimeDir.getClass();
                    entry = new uu2(pvl.y(), jarFile, runtimeDir, optimizedDir);
                }
                return entry;
        }
    }
}
