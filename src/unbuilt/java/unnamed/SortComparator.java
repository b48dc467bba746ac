/*
 * Comparator with two modes chosen by kind. Kind 0 calls a Comparison and uses the int value of
 * its result. Any other kind treats both arguments as Integer indexes and orders them by the long
 * keys of a UserPhraseBuffer; with keys {5, 2}, index 1 sorts before 0.
 */
package unnamed;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final byte kind;
    public final Object target;

    public SortComparator(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override  // java.util.Comparator
    public int compare(Object a, Object b) {
        switch(kind) {
            case 0:
                return ((Number)((Comparison)this.target).invoke(a, b)).intValue();
            default:
                UserPhraseBuffer buffer = (UserPhraseBuffer) target;
                Integer first = (Integer)a;
                Integer second = (Integer)b;
                return Long.compare(buffer.keys[first.intValue()], buffer.keys[second.intValue()]);
        }
    }
}
