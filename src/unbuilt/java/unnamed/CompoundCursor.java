/*
 * Implements CandidateCursor with constant answers: readInto and isAfterLast return false,
 * moveToFirst and moveToNext return true, and close does nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class CompoundCursor implements CandidateCursor {
    public ArrayList items;

    @Override
    public boolean readInto(CandidateList dest) {
        return false;
    }

    @Override
    public boolean moveToFirst() {
	
        return true;
    }

    @Override
    public void close() {
    }

	@Override
	public boolean isAfterLast() {
		return false;
	}

	@Override
	public boolean moveToNext() {
		return true;
	}
	
}
